package com.alvolio.music.modules.practice.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.practice.vo.response.ExpressPaintAnswerResponse;

/**
 * Receives the answer reply for an uploaded paint-express entry as an ExpressPaintAnswerResponse,
 * or a no-argument error notice.
 */
public interface IUploadPaintExpressView extends IBaseView {
    void upLoadPaintExpressCallback(ExpressPaintAnswerResponse response);
    void upLoadPaintExpressError();
}
