/*
 * Adds a public text field that is read directly; there is no getter.
 */
package com.alvolio.music.modules.login.vo.response;

import com.alvolio.music.base.BaseResponse;

/**
 * 获取手机验证码的返回，data 为服务器的提示文字
 */
public class GetYzmResponse extends BaseResponse {
    public String data;
}
