/*
 * Contract for submitting a parent password change with a ParentChangePasswordRequest.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.modules.personal.request.ParentChangePasswordRequest;

public interface IParentChangePasswordPresenter {
    void parentChangePassword(ParentChangePasswordRequest request);
}
