/*
 * Sends two separate puzzle game requests, one that uploads a result to uploadPuzzleResult and one
 * that fetches a notice from getPuzzleNotice. Both go through the inherited get helper and share
 * no state here, so neither depends on the other being called first.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.GetPuzzleGameNoticeResultRequest;
import com.alvolio.music.modules.pk.vo.request.GetUploadPuzzleGameResultRequest;

public class PuzzleGameUploadModelImpl extends BaseModel implements IPuzzleGameUploadModel{

    @Override
    public void puzzleGameUpload(GetUploadPuzzleGameResultRequest getUploadPuzzleGameResultRequest, TransactionListener transactionListener) {
        get(URLs.uploadPuzzleResult, getUploadPuzzleGameResultRequest, transactionListener);
    }

    /**
     * Each request reports only to the listener passed with it.
     */
    @Override
    public void puzzleGameNotice(GetPuzzleGameNoticeResultRequest getPuzzleGameNoticeResultRequest, TransactionListener transactionListener) {
        get(URLs.getPuzzleNotice, getPuzzleGameNoticeResultRequest, transactionListener);
    }
}
