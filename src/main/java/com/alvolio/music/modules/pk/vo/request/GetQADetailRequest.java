/*
 * Carries a record_id and a last_id; both stay 0 unless assigned.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    请求问题的详情问答信息
 */
public class GetQADetailRequest extends BaseRequest {
    public int record_id;
    public int last_id;
}
