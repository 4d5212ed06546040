/*
 * Contract for submitting a parent password reset with a ParentResetPasswordRequest.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.modules.personal.request.ParentResetPasswordRequest;

public interface IParentResetPasswordPresenter {
    void parentResetPassword(ParentResetPasswordRequest request);
}
