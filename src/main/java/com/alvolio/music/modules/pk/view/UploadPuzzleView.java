/*
 * View contract extending IBaseView covering two separate results, an upload and a notice, each
 * with its own callback and its own argument-free error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetPuzzleGameNoticeResultResponse;
import com.alvolio.music.modules.pk.vo.response.GetUploadPuzzleGameResultResponse;

public interface UploadPuzzleView extends IBaseView {

    /**
     * Each callback has a matching error method below; implementers handle upload and notice
     * outcomes independently.
     */
    void getPuzzleGameUploadCallback(GetUploadPuzzleGameResultResponse response);
    void getPuzzleGameNoticeCallback(GetPuzzleGameNoticeResultResponse response);
    void getPuzzleGameUploadError();
    void getPuzzleGameNoticeError();
}
