package com.alvolio.music.modules.login.presenter;

import com.alvolio.music.modules.login.vo.request.LoginRequest;

/**
 * Contract for presenters that submit a LoginRequest.
 */
public interface IDoLoginPresenter {
    /**
     * 登录接口
     */
    void login(LoginRequest loginRequest);
}
