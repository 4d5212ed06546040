/*
 * Contract for submitting a password change, implemented by ModifyPresenterImpl.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.modules.personal.vo.request.ModifyPasswordRequest;

public interface IModifyPresenter {

    void modify(ModifyPasswordRequest request);
}
