/*
 * Carries a record_id, type, content, to_id and comment_id; the four-argument constructor sets all
 * but comment_id, which stays 0 until assigned directly.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    回答的评论
 */
public class PostQaCommitRequest extends BaseRequest {

    public int record_id;
    public int comment_id;
    public int type;
    public String content;
    public int to_id;

    public PostQaCommitRequest() {
    }

    public PostQaCommitRequest(int record_id, int type,
                               String content, int to_id) {
        this.record_id = record_id;
        this.type = type;
        this.content = content;
        this.to_id = to_id;
    }
}
