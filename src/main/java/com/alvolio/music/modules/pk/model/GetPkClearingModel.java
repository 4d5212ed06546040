/*
 * Settles a PK game by passing a PKClearingRequest and the listener to the inherited get with
 * URLs.balancePkGameResult.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.PKClearingRequest;

public class GetPkClearingModel extends BaseModel {
    /**
     * Returns nothing, so the settlement outcome comes back only through the listener.
     */
    public void getPkClearing(PKClearingRequest request, TransactionListener transactionListener){
        get(URLs.balancePkGameResult,request,transactionListener);
    }
}
