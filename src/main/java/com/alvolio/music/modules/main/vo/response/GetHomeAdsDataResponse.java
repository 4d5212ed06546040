/*
 * Response holding the home-page ad configuration as a list of HomeAdsBean in data.
 */
package com.alvolio.music.modules.main.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.main.beans.HomeAdsBean;

import java.util.List;

/**
 * 获取广告配置Response
 */
public class GetHomeAdsDataResponse extends CallbackBaseResponse {
    public List<HomeAdsBean> data;
}
