/*
 * Request payload extending BaseRequest that adds one int question_id field.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

public class GetAnalysisBillRequest extends BaseRequest {

    /**
     * question_id : 2
     */

    public int question_id;

}
