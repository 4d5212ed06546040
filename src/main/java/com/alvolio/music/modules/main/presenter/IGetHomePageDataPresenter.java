/*
 * Pairs a network fetch of home-page data with load, insert and update operations on a stored
 * copy, each taking a HomePageBeanRequest.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.modules.main.vo.request.HomePageBeanRequest;

/**
 * 获取主页数据的presenter
 */
public interface IGetHomePageDataPresenter {

    void getHomePageData();

    void loadHomePageFromDB(HomePageBeanRequest homePageBeanRequest);

    void insertHomePageIntoDB(HomePageBeanRequest homePageBeanRequest);

    void updateHomePageBean(HomePageBeanRequest homePageBeanRequest);
}
