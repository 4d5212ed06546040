/*
 * Response for the launch-screen ad request, holding a list of SplashAdBean in data.
 */
package com.alvolio.music.modules.main.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.main.beans.SplashAdBean;

import java.util.List;

/**
 * 获取开屏广告Response
 */
public class GetSplashAdResponse extends CallbackBaseResponse {
    public List<SplashAdBean> data;
}
