/*
 * Requests the puzzle game ranking by passing the request to the getPuzzleGameBill endpoint
 * through the inherited get helper, and the reply is delivered only to the listener.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.GetPuzzleGameBillRequest;

public class PuzzleGameBillModelImpl extends BaseModel implements IPuzzleGameBillModel{

    @Override
    public void getPuzzleGameBill(GetPuzzleGameBillRequest getPuzzleGameBillRequest, TransactionListener transactionListener) {
        get(URLs.getPuzzleGameBill, getPuzzleGameBillRequest, transactionListener);
    }
}
