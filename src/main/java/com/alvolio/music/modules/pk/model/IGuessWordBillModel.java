/*
 * Contract for fetching the guess-word bill; GuessWordBillModelImpl implements it with
 * URLs.guessWordBill.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.request.GetGuessWordBillRequest;

public interface IGuessWordBillModel {
    void getGuessWordBill(GetGuessWordBillRequest request, TransactionListener transactionListener);
}
