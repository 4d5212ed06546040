/*
 * Contract with two puzzle result calls: puzzleGameUpload sends a GetUploadPuzzleGameResultRequest
 * and puzzleGameNotice sends a GetPuzzleGameNoticeResultRequest. The interface fixes no order
 * between them.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.modules.pk.vo.request.GetPuzzleGameNoticeResultRequest;
import com.alvolio.music.modules.pk.vo.request.GetUploadPuzzleGameResultRequest;

public interface IPuzzleGameUploadPresenter {
    public void puzzleGameUpload(GetUploadPuzzleGameResultRequest getUploadPuzzleGameResultRequest);
    public void puzzleGameNotice(GetPuzzleGameNoticeResultRequest getPuzzleGameNoticeResultRequest);
}
