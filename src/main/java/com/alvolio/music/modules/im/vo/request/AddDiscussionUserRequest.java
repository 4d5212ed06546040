/*
 * Request that adds users to a discussion group, taking the group id as an int and the user ids as
 * one string.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class AddDiscussionUserRequest extends BaseRequest {
    /**
     * disc_id : 24
     * add_uid : 1,2
     */

    public int disc_id;
    public String add_uid;

    public AddDiscussionUserRequest(int disc_id, String add_uid) {
        this.disc_id = disc_id;
        this.add_uid = add_uid;
    }
}
