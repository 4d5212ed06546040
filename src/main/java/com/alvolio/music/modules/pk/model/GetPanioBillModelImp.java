/*
 * Fetches the piano bill result by forwarding a GetPanioBillRequest and the listener to the
 * inherited get with URLs.GET_PANIO_BILL_RESULT.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.GetPanioBillRequest;

public class GetPanioBillModelImp extends BaseModel {
    /**
     * The request goes to get unchecked.
     */
    public void getPanioBillData(GetPanioBillRequest request, TransactionListener transactionListener){
        get(URLs.GET_PANIO_BILL_RESULT,request,transactionListener);
    }
}
