/*
 * Contract for submitting a ModifyInfo request, implemented by ModifyInfoPresenterImpl.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.modules.personal.vo.request.ModifyInfo;

public interface IModifyInfoPresenter {

    void modify(ModifyInfo request);
}
