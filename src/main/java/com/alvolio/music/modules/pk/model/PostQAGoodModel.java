/*
 * Posts a Q&A support request to the addSingRecordSupport endpoint through the inherited post
 * helper, with no local checks, and the outcome is delivered to the listener.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.PostQaGoodRequest;

public class PostQAGoodModel extends BaseModel {

    public void postQAGood(PostQaGoodRequest postQaGoodRequest, TransactionListener transactionListener){
        post(URLs.addSingRecordSupport, postQaGoodRequest, transactionListener);
    }
}
