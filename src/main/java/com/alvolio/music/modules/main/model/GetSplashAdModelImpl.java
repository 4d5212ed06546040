/*
 * Requests splash ad data with a GET to URLs.getSplashAd. It passes the GetSplashAdRequest along
 * and delivers the response to the caller's TransactionListener.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.main.vo.request.GetSplashAdRequest;

public class GetSplashAdModelImpl extends BaseModel{
    public GetSplashAdModelImpl() {
    }

    public void getSplashAd(GetSplashAdRequest splashAdRequest,TransactionListener transactionListener){
      get(URLs.getSplashAd,splashAdRequest,transactionListener);
    }

}
