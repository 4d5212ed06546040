/*
 * Contract for fetching home ad data. The request object goes out and the result comes back
 * through a TransactionListener.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.vo.request.GetHomeAdsDataRequest;

public interface IGetHomeAdsDataModel {
    void getHomeAdsData(GetHomeAdsDataRequest getHomeAdsDataRequest, TransactionListener transactionListener);
}
