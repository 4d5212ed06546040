/*
 * Adds one public LoginInfo field to BaseResponse, read directly since there is no getter.
 */
package com.alvolio.music.modules.login.vo.response;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.login.beans.LoginInfo;

/**
 * 绑定学籍号（系统账号）的返回，data 为绑定后的账号信息
 */
public class CompatibleStudentNoResponse extends BaseResponse {
    public LoginInfo data;
}
