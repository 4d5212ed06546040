/*
 * Carries a record_id and an int state for the like action.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    提交赞请求
 */
public class PostQaGoodRequest extends BaseRequest {

    public int record_id;
    public int state;
}
