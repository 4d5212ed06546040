/*
 * Loads the puzzle game list by sending the request to the getPuzzleGameList endpoint through the
 * inherited get helper, with no local checks, and the listener receives the outcome.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.GetPuzzleGameListRequest;

public class PuzzleGameListModelImpl extends BaseModel implements IPuzzleGameListModel{

    @Override
    public void getPuzzleGameList(GetPuzzleGameListRequest getPuzzleGameListRequest, TransactionListener transactionListener) {
        get(URLs.getPuzzleGameList, getPuzzleGameListRequest, transactionListener);
    }
}
