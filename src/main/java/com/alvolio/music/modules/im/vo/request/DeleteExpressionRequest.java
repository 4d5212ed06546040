/*
 * Request carrying a user id and an md5 value, both as strings.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class DeleteExpressionRequest extends BaseRequest {

    /**
     * uid : 1
     * md5 : ""
     */

    public String uid;
    public String md5;
}
