/*
 * Wraps the home page reply: the status fields inherited from CallbackBaseResponse plus the
 * HomePageBean in the public data field.
 */
package com.alvolio.music.modules.main.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.main.beans.HomePageBean;

/**
 * 获取首页数据Response
 */
public class GetHomePageDataResponse extends CallbackBaseResponse {
    public HomePageBean data;
}
