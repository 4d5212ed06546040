/*
 * Single callback receiving the result of an info change; no error callback is declared.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;

public interface IModifyInfoView extends IBaseView {

    void modifyCallback(ModifyInfoResponse mResponse);
}
