/*
 * Sends the daily sign-in request and the full-sign reward request. Each is a GET on a fixed URLs
 * endpoint with no parameters, and each result goes to the caller's TransactionListener.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;

public class DaySignModelImpl extends BaseModel{


    public void daySign(TransactionListener transactionListener){
        get(URLs.SIGNDAY,transactionListener);
    }

    public void fullSignReward(TransactionListener transactionListener){
        get(URLs.FULLSIGNREWARD,transactionListener);
    }
}
