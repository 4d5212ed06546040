/*
 * Contract for home page data: one network fetch reported through a TransactionListener, plus
 * load, insert and update on the local cache. Each cache operation reports that it has finished
 * through a message to an Android Handler.
 */
package com.alvolio.music.modules.main.model;

import android.os.Handler;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.vo.request.HomePageBeanRequest;

public interface IGetHomePageDataModel {
    void getHomePageData(TransactionListener transactionListener);
    void updateHomePageBean(HomePageBeanRequest homePageBeanRequest, Handler handler);
    void insertHomePageIntoDB(HomePageBeanRequest homePageBeanRequest, Handler handler);
    void loadHomePageFromDB(HomePageBeanRequest homePageBeanRequest, Handler handler);
}
