/*
 * Single view callback receiving the ResetPasswordResponse once a password reset request
 * completes.
 */
package com.alvolio.music.modules.login.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.login.vo.response.ResetPasswordResponse;

public interface IResetPasswordView extends IBaseView {
    void resetCallback(ResetPasswordResponse response);
}
