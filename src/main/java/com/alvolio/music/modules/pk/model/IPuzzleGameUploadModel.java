/*
 * Contract with two puzzle game calls that return nothing and report through listeners.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.request.GetPuzzleGameNoticeResultRequest;
import com.alvolio.music.modules.pk.vo.request.GetUploadPuzzleGameResultRequest;

public interface IPuzzleGameUploadModel {

    /**
     * Sends a puzzle game notice built from a GetPuzzleGameNoticeResultRequest.
     */
    void puzzleGameNotice(GetPuzzleGameNoticeResultRequest request, TransactionListener transactionListener);

    /**
     * Uploads a puzzle game result; a separate request type from the notice call.
     */
    void puzzleGameUpload(GetUploadPuzzleGameResultRequest request,
                          TransactionListener transactionListener);

}
