/*
 * Request payload extending BaseRequest that adds one int qid field.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

public class GetjiexiRequest extends BaseRequest {

    /**
     * qid : -1
     */

    public int qid;

}
