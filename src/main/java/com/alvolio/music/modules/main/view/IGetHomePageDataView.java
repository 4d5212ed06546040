/*
 * Callback contract for home-page modules fed from two sources. A network request reports failure
 * with its NetWorkException, while a local database can both load and store a HomePageBean.
 */
package com.alvolio.music.modules.main.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.modules.main.beans.HomePageBean;
import com.alvolio.music.modules.main.vo.response.GetHomePageDataResponse;

/**
 * @Description 主页面的View
 */

public interface IGetHomePageDataView extends IBaseView {
    void getHomePageDataCallback(GetHomePageDataResponse response);

    void getHomePageDataError(NetWorkException e);

    void loadHomePageFromDBCallback(HomePageBean homePageBean);

    /**
     * Signals only that the store finished; no bean or result is passed back.
     */
    void insertHomePageIntoDBCallback();
}
