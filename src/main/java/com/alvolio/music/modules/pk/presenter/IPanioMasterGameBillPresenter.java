/*
 * Contract for requesting PanioMaster game bill data; callers pass a GetPanioMasterGameBillRequest
 * as the only argument.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.modules.pk.vo.request.GetPanioMasterGameBillRequest;

/**
 * 
 * 描述：钢琴大师game Bill Presenter 接口
 */
public interface IPanioMasterGameBillPresenter {
    public void getPanioMasterGameBill(
	    GetPanioMasterGameBillRequest getPuzzleGameBillRequest);
}
