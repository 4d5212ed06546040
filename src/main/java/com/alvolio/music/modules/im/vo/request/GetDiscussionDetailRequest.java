/*
 * Request that carries one discussion-group id, given through the constructor.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetDiscussionDetailRequest extends BaseRequest {

    public int disc_id;

    public GetDiscussionDetailRequest(int disc_id) {
        this.disc_id = disc_id;
    }
}
