/*
 * Carries last_id, qa_id and bid; the no-argument constructor leaves them 0, 0 and null, while the
 * three-argument one sets all three.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    获取问答谜底
 */
public class GetQaAnswerRequest extends BaseRequest {

    public int last_id;
    public int qa_id;
    public String bid;

    public GetQaAnswerRequest() {
    }

    public GetQaAnswerRequest(int last_id, int qa_id, String bid) {
        this.last_id = last_id;
        this.qa_id = qa_id;
        this.bid = bid;
    }
}
