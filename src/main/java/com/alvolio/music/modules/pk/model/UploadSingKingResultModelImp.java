/*
 * Uploads a sing result by sending the UploadSingKingResuleRequest to the uploadSing endpoint
 * through the inherited get helper, with no local checks, and the listener receives the outcome.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.UploadSingKingResuleRequest;

public class UploadSingKingResultModelImp extends BaseModel {
    public void uploadSingKingResult(UploadSingKingResuleRequest uploadSingKingResuleRequest, TransactionListener transactionListener){
        get(URLs.uploadSing, uploadSingKingResuleRequest, transactionListener);
    }
}
