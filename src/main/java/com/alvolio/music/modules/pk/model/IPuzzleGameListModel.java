/*
 * Contract for loading the puzzle game list from a GetPuzzleGameListRequest, reported through a
 * listener.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.request.GetPuzzleGameListRequest;

public interface IPuzzleGameListModel {

    void getPuzzleGameList(GetPuzzleGameListRequest request, TransactionListener transactionListener);

}
