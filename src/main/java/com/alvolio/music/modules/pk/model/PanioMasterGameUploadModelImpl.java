/*
 * Uploads a finished piano master game result by sending the request to the uploadPianoResult
 * endpoint through the inherited get helper.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.GetUploadPanioMasterGameResultRequest;

public class PanioMasterGameUploadModelImpl extends BaseModel implements IPanioMasterGameUploadModel{

    /**
     * Sent with get, as the other models here are, and the outcome is delivered to the listener.
     */
    @Override
    public void uploadPanioMasterGameResult(GetUploadPanioMasterGameResultRequest getUploadPanioMasterGameResultRequest, TransactionListener transactionListener) {
        get(URLs.uploadPianoResult, getUploadPanioMasterGameResultRequest, transactionListener);
    }
}
