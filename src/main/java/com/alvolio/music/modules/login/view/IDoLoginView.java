/*
 * Login view callbacks: the LoginResponse on success, or only an integer code on failure.
 */
package com.alvolio.music.modules.login.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.login.vo.response.LoginResponse;

public interface IDoLoginView extends IBaseView {
    void loginCallback(LoginResponse response);
    void loginErrorCallback(int code);
}
