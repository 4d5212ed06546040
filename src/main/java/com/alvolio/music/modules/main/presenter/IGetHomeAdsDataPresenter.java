/*
 * Declares the one request a home-ads presenter must serve, taking a GetHomeAdsDataRequest.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.modules.main.vo.request.GetHomeAdsDataRequest;

/**
 * 轮播图、广告图presenter
 */
public interface IGetHomeAdsDataPresenter {
    void getHomeAdsData(GetHomeAdsDataRequest request);
}
