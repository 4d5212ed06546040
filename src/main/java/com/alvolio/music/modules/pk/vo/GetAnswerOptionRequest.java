/*
 * Request payload extending BaseRequest that adds one int gid field.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

public class GetAnswerOptionRequest extends BaseRequest {

    /**
     * gid : -1
     */

    public int gid;

}
