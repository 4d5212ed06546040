/*
 * Contract for fetching the puzzle game bill from a GetPuzzleGameBillRequest.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.request.GetPuzzleGameBillRequest;

public interface IPuzzleGameBillModel {
    void getPuzzleGameBill(GetPuzzleGameBillRequest request, TransactionListener transactionListener);
}
