/*
 * Request body identifying a comment to delete by comment_id together with an evaluation_id. Both
 * ids are 0 when the no-argument constructor is used.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseRequest;

public class DelCommentRequest extends BaseRequest{

    /**
     * evaluation_id : 100236
     * comment_id : 100236
     */

    public int evaluation_id;
    public int comment_id;

    public DelCommentRequest() {
    }

    public DelCommentRequest(int evaluation_id, int comment_id) {
        this.evaluation_id = evaluation_id;
        this.comment_id = comment_id;
    }
}
