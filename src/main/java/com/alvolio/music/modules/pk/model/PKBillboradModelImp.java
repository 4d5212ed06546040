/*
 * Implements PKBillboradModel by handing a GetPKBillboradRequest and the listener to the inherited
 * get with URLs.UPLOADGAMERESULT.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.GetPKBillboradRequest;

public class PKBillboradModelImp extends BaseModel implements PKBillboradModel {
    /**
     * Callers holding the interface type reach this method; the request is passed on unchanged.
     */
    @Override
    public void getPKBillboradList(GetPKBillboradRequest getPKBillboradRequest,TransactionListener transactionListener){
        get(URLs.UPLOADGAMERESULT,getPKBillboradRequest,transactionListener);
    }
}
