/*
 * Contract for uploading a piano master game result from a GetUploadPanioMasterGameResultRequest.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.request.GetUploadPanioMasterGameResultRequest;

public interface IPanioMasterGameUploadModel {
    /**
     * Returns nothing; the result goes to the listener.
     */
    void uploadPanioMasterGameResult(GetUploadPanioMasterGameResultRequest request,
                                     TransactionListener transactionListener);
}
