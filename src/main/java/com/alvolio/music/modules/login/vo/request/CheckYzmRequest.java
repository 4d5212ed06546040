/*
 * Carries the phone number, entered code and purpose; the empty constructor leaves them null and 0
 * for code that fills the fields one by one.
 */
package com.alvolio.music.modules.login.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 验证手机验证码：type 1 注册，2 重置密码，3 修改密码
 */
public class CheckYzmRequest extends BaseRequest {
    public String mobile;
    public String code;
    public int type;

    public CheckYzmRequest(String mobile, String code, int type) {
        this.mobile = mobile;
        this.code = code;
        this.type = type;
    }

    public CheckYzmRequest() {
    }
}
