/*
 * Request body for fetching the game configuration, carrying only update_time.
 */
package com.alvolio.music.modules.main.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 获取金力配置接口
 */
public class GetGameConfRequest extends BaseRequest {
    public String update_time;
}
