/*
 * Posts a Q&A answer to the addSingRecordComment endpoint through the inherited post helper,
 * handing the request on unchanged and leaving the result to the listener.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.PostQaAnswerRequest;

public class PostQaAnswerModel extends BaseModel {
    public void postQaAnswer(PostQaAnswerRequest postQaAnswerRequest, TransactionListener transactionListener){
        post(URLs.addSingRecordComment, postQaAnswerRequest, transactionListener);
    }
}
