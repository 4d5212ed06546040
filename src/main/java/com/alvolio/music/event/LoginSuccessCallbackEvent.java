/*
 * Event object wrapping a LoginResponse; the constructor stores the reference without copying it
 * or checking it for null.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.login.vo.response.LoginResponse;

public class LoginSuccessCallbackEvent extends BaseEvent {
    public LoginResponse loginResponse;

    public LoginSuccessCallbackEvent(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }
}
