/*
 * Implements IGetHomeAdsDataModel by sending a GET to URLs.getAdList. It hands the
 * GetHomeAdsDataRequest to BaseModel's get and reports the result through the supplied
 * TransactionListener.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.main.vo.request.GetHomeAdsDataRequest;

public class GetHomeAdsDataModelImpl extends BaseModel implements IGetHomeAdsDataModel{
    @Override
    public void getHomeAdsData(GetHomeAdsDataRequest getHomeAdsDataRequest,TransactionListener transactionListener) {
        get(URLs.getAdList,getHomeAdsDataRequest,transactionListener);
    }
}
