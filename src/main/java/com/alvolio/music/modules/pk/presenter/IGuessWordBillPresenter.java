/*
 * Contract for requesting guess-word bill data with a GetGuessWordBillRequest, implemented by
 * GuessWordBillPresenterImpl.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.modules.pk.vo.request.GetGuessWordBillRequest;

public interface IGuessWordBillPresenter {
    public void getGuessWordBill(GetGuessWordBillRequest request);
}
