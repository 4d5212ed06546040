/*
 * Submits an exchange by passing the ExchangePowerRequest and listener to the inherited get with
 * URLs.exchange.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.ExchangePowerRequest;

/**
 * The method returns nothing, so its outcome comes back only through the listener.
 */
public class ExchangePowerModelImp extends BaseModel {
    //提交兑换次数
    public void exchangePower(ExchangePowerRequest request,TransactionListener transactionListener){
        get(URLs.exchange,request,transactionListener);
    }
}
