/*
 * Implements IGuessWordBillModel by forwarding a GetGuessWordBillRequest and the listener to the
 * inherited get with URLs.guessWordBill.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.GetGuessWordBillRequest;

public class GuessWordBillModelImpl extends BaseModel implements IGuessWordBillModel {
    /**
     * Callers holding the interface type reach this method; the request is passed on unchanged.
     */
    @Override
    public void getGuessWordBill(GetGuessWordBillRequest request, TransactionListener transactionListener) {
        get(URLs.guessWordBill,request, transactionListener);
    }
}
