/*
 * Request payload with int comment_id and last_id, set either through the fields or through the
 * two-argument constructor.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

public class GetQACommitRequest extends BaseRequest {

    /**
     * comment_id : 744
     * last_id : 0
     */

    public int comment_id;
    public int last_id;

    /**
     * No-argument constructor leaves both ints at 0.
     */
    public GetQACommitRequest() {
    }

    public GetQACommitRequest(int comment_id, int last_id) {
        this.comment_id = comment_id;
        this.last_id = last_id;
    }
}
