/*
 * Loads further comment detail by passing a GetQACommitRequest and the listener to the inherited
 * get with URLs.getSingRecordCommentDetail.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.GetQACommitRequest;

public class GetMoreCommitModel extends BaseModel {

    /**
     * Returns nothing; the listener receives whatever get reports.
     */
    public void getMoreCommitDetail(GetQACommitRequest request, TransactionListener transactionListener){
        get(URLs.getSingRecordCommentDetail,request,transactionListener);
    }
}
