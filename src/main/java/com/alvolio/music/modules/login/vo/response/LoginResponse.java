/*
 * Login response whose data field holds the LoginInfo beyond CallbackBaseResponse's fields.
 */
package com.alvolio.music.modules.login.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.login.beans.LoginInfo;

public class LoginResponse extends CallbackBaseResponse {
    public LoginInfo data;
}
