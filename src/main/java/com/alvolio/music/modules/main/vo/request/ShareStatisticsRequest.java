/*
 * Request body for share statistics. source and client default to 1, while id, type and uid stay 0
 * until set.
 */
package com.alvolio.music.modules.main.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description 分享统计接口
 */

public class ShareStatisticsRequest extends BaseRequest {

    public int id;
    public int source = 1;

    public int type;
    public int client = 1;
    public int uid;
}
