/*
 * Request pairing a discussion-group id with a string of user ids, both fixed by the constructor.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class DeleteAndExitDisRequest extends BaseRequest {
    public int disc_id;
    public String uids;

    public DeleteAndExitDisRequest(int disc_id, String uids) {
        this.disc_id = disc_id;
        this.uids = uids;
    }
}
