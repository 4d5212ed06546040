package com.alvolio.music.modules.practice.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.UploadThroughResultResponse;

/**
 * Receives the result of a game upload, typed with a response class from the pk module, or a
 * no-argument error notice.
 */
public interface IUploadGameView extends IBaseView {
    void upLoadGameCallback(UploadThroughResultResponse response);
    void upLoadGameError();
}
