package com.alvolio.music.modules.login.presenter;

import com.alvolio.music.modules.login.vo.request.ResetPasswordRequest;

/**
 * Contract for a presenter that submits a ResetPasswordRequest.
 */
public interface IResetPasswordPresenter {

    void reset(ResetPasswordRequest resetPasswordRequest);
}
