/*
 * Callback contract for the launch-screen ad request: a response holding the ad list, or a bare
 * error signal.
 */
package com.alvolio.music.modules.main.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.main.vo.response.GetSplashAdResponse;

/**
 * @Description 获取开屏广告
 */

public interface IGetSplashAdView extends IBaseView {
    void getSplashAdCallback(GetSplashAdResponse response);

    void getSplashAdError();
}
