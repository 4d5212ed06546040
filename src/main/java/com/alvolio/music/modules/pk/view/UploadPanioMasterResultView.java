/*
 * View contract extending IBaseView with a callback receiving
 * GetUploadPanioMasterGameResultResponse and an argument-free error method for the same upload.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetUploadPanioMasterGameResultResponse;

public interface UploadPanioMasterResultView extends IBaseView {

    void uploadPanioMasterGameResultCallback(GetUploadPanioMasterGameResultResponse response);
    void uploadPanioMasterGameResultError();
}
