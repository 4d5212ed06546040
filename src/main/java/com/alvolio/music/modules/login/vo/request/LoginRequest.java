/*
 * Login request body: mobile and passwd come from the constructor, while client is fixed at
 * "android" by its initializer.
 */
package com.alvolio.music.modules.login.vo.request;

import com.alvolio.music.base.BaseRequest;

public class LoginRequest extends BaseRequest {
    public String client = "android";
    public String mobile;
    public String passwd;

    public LoginRequest(String mobile, String passwd) {
        this.mobile = mobile;
        this.passwd = passwd;
    }
}
