/*
 * Request body for adding a comment, holding the evaluation id, the text, the type listed in the
 * sample below and a to_id.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseRequest;

public class AddCommentRequest extends BaseRequest{

    /**
     * evaluation_id : 100236
     * content : 你好
     * type : 1	int	0|评论子评论 1|评论动态
     */

    public int evaluation_id;
    public String content;
    public int type;
    /**
     * to_id is not in the sample. The four-argument constructor sets it together with the other
     * three fields.
     */
    public int to_id;

    public AddCommentRequest() {
    }

    public AddCommentRequest(int evaluation_id, String content, int type, int to_id) {
        this.evaluation_id = evaluation_id;
        this.content = content;
        this.type = type;
        this.to_id = to_id;
    }
}
