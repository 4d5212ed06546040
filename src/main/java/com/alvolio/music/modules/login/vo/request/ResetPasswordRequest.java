/*
 * Password reset request body with the mobile number, the new password, and its repeat in
 * re_passwd.
 */
package com.alvolio.music.modules.login.vo.request;

import com.alvolio.music.base.BaseRequest;

public class ResetPasswordRequest extends BaseRequest {
    public String mobile;
    public String new_passwd;
    public String re_passwd;

    public ResetPasswordRequest(String mobile, String new_passwd, String re_passwd) {
        this.mobile = mobile;
        this.new_passwd = new_passwd;
        this.re_passwd = re_passwd;
    }

    /**
     * Leaves all three fields null for later assignment.
     */
    public ResetPasswordRequest() {
    }
}
