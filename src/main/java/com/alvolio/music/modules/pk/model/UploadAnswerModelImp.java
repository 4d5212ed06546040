/*
 * Uploads an answer by sending the request to the GET_ANSWER_PARSE endpoint through the inherited
 * get helper, unchanged, and the reply reaches the caller only through the listener.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.UploadAnswerRequest;

public class UploadAnswerModelImp extends BaseModel {
    public void uploadAnswer(UploadAnswerRequest uploadAnswerRequest, TransactionListener transactionListener){
        get(URLs.GET_ANSWER_PARSE, uploadAnswerRequest, transactionListener);
    }
}
