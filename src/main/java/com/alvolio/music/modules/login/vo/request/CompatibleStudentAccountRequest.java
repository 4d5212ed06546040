/*
 * Request body holding a mobile number and password; the only constructor requires both, and the
 * fields stay public.
 */
package com.alvolio.music.modules.login.vo.request;

import com.alvolio.music.base.BaseRequest;

public class CompatibleStudentAccountRequest extends BaseRequest {
    public String mobile;
    public String password;

    public CompatibleStudentAccountRequest(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

}
