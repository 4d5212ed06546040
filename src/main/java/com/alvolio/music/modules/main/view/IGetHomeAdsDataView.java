/*
 * Callback contract for home-page ads: the response carries the ad list, and failure arrives as an
 * argument-free error.
 */
package com.alvolio.music.modules.main.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.main.vo.response.GetHomeAdsDataResponse;

/**
 * @Description 广告接口
 */

public interface IGetHomeAdsDataView extends IBaseView {
    void getHomeAdsDataCallback(GetHomeAdsDataResponse response);

    void getHomeAdsDataError();
}
