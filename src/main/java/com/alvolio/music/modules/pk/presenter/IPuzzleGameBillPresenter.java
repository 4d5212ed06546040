/*
 * Contract for requesting puzzle game bill data, taking a GetPuzzleGameBillRequest as its only
 * input.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.modules.pk.vo.request.GetPuzzleGameBillRequest;

/**
 * 
 * 描述：patzzle game Bill Presenter 接口
 */
public interface IPuzzleGameBillPresenter {
    public void getPuzzleGameBill(
	    GetPuzzleGameBillRequest getPuzzleGameBillRequest);
}
