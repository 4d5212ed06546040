/*
 * Forwards a GetQaAnswerRequest and the caller's listener to the inherited get, which reports back
 * through that listener.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.request.GetQaAnswerRequest;

public class GetQaAnswerModel extends BaseModel {

    public void getQaAnswer(GetQaAnswerRequest request, TransactionListener transactionListener){
        get("",request,transactionListener);
    }
}
