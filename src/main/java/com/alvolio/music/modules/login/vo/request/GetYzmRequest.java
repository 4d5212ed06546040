/*
 * Request body for the Yzm step, carrying the mobile number and an integer type code.
 */
package com.alvolio.music.modules.login.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetYzmRequest extends BaseRequest {
    public String mobile;
    public int type;

    public GetYzmRequest(String mobile, int type) {
        this.mobile = mobile;
        this.type = type;
    }

    /**
     * Leaves mobile null and type at 0.
     */
    public GetYzmRequest() {
    }
}
