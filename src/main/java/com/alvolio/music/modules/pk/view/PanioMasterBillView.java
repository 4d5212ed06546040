/*
 * View contract extending IBaseView that pairs a callback receiving GetPanioMasterGameBillResponse
 * with an argument-free error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetPanioMasterGameBillResponse;

public interface PanioMasterBillView extends IBaseView {

    void getPanioMasterGameBillCallback(GetPanioMasterGameBillResponse response);
    void getPanioMasterGameBillError();
}
