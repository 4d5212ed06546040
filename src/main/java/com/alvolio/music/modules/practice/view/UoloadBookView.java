package com.alvolio.music.modules.practice.view;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.base.IBaseView;

/**
 * Receives the plain CallbackBaseResponse from UploadBookPresenterImpl's textbook record upload,
 * or an error notice.
 */
public interface UoloadBookView extends IBaseView {
    void uploadBookCallback(CallbackBaseResponse response);
    void uploadBookError();
}
