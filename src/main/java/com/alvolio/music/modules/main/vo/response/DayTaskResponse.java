/*
 * Response to the daily task query, with its payload typed as a HomeTaskBean in data.
 */
package com.alvolio.music.modules.main.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.main.beans.HomeTaskBean;

/**
 * 每日任务的Response
 */
public class DayTaskResponse extends CallbackBaseResponse {
    public HomeTaskBean data;
}
