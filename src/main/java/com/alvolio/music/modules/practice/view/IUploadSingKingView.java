package com.alvolio.music.modules.practice.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.UploadSingKingResponse;

/**
 * Receives the sing-king upload reply, typed with a response class from the pk module, or a
 * no-argument error notice.
 */
public interface IUploadSingKingView extends IBaseView {
    void uploadSingKinCallback(UploadSingKingResponse response);
    void uploadSingKinError();
}
