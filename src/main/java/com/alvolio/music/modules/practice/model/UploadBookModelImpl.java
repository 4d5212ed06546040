/*
 * Sends a textbook study record by passing the request and listener to the inherited get helper
 * with the URLs.uploadTextbookStudyRecord endpoint; the caller sees any result only through the
 * listener.
 */
package com.alvolio.music.modules.practice.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.practice.vo.request.UploadBookRequest;

public class UploadBookModelImpl extends BaseModel{

    public void uploadTextbookStudyRecord(UploadBookRequest checkVoiceRequest, TransactionListener transactionListener){
        get(URLs.uploadTextbookStudyRecord,checkVoiceRequest,transactionListener);
    }
}
