/*
 * View contract extending IBaseView that pairs a callback receiving GetPanioGameBillResponse with
 * an argument-free error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetPanioGameBillResponse;

public interface IPanioGameBillboradView extends IBaseView {

    void getPanioGameBillCallBack(GetPanioGameBillResponse response);
    void getPanioGameBillError();
}
