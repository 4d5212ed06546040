/*
 * Uploads a through result by sending the request to the uploadThroughResult endpoint through the
 * inherited get helper, with no local checks, and reports the outcome through the listener.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.UploadThroughResultRequest;

public class UploadThroughResultModelImp extends BaseModel {
    public void uploadThroughResult(UploadThroughResultRequest uploadThroughResultRequest, TransactionListener transactionListener){
        get(URLs.uploadThroughResult, uploadThroughResultRequest, transactionListener);
    }
}
