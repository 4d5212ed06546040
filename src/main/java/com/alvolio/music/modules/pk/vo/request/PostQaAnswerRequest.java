/*
 * Carries a record_id and text content; the two-argument constructor fills both, the empty one
 * leaves 0 and null.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    提交问答请求
 */
public class PostQaAnswerRequest extends BaseRequest {

    public int record_id;
    public String content;

    public PostQaAnswerRequest() {
    }

    public PostQaAnswerRequest(int record_id, String content) {
        this.record_id = record_id;
        this.content = content;
    }
}
