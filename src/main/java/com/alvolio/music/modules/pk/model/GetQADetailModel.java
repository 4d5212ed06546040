/*
 * Loads a QA detail by handing a GetQADetailRequest and the listener to the inherited get with
 * URLs.getSingRecord.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.GetQADetailRequest;

public class GetQADetailModel extends BaseModel {

    /**
     * The request goes to get unchecked.
     */
    public void getQADetail(GetQADetailRequest request, TransactionListener transactionListener){
        get(URLs.getSingRecord,request,transactionListener);
    }
}
