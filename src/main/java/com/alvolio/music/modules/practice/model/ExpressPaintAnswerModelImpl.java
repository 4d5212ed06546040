/*
 * Uploads a paint or express answer as a POST to uploadQuestionAnswer, with the outcome delivered
 * to the caller's TransactionListener.
 */
package com.alvolio.music.modules.practice.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.practice.vo.request.UploadPaintExpressAnswerRequest;

public class ExpressPaintAnswerModelImpl extends BaseModel {

    public void uploadQuestionAnswer(UploadPaintExpressAnswerRequest request, TransactionListener transactionListener) {
        post(URLs.uploadQuestionAnswer, request, transactionListener);
    }
}
