/*
 * Request answering a friend request: int friend and user ids, an int state, a mark name and a
 * reason text.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class RefuseOrAgreeNewFriendRequest extends BaseRequest {
    /**
     * fid : 1
     * uid : 1
     * state : 1
     * markname : "xxxx"
     * reason : "xxxxxxxxxxxxxxxxxxxxxxxxx"
     */

    public int fid;
    public int uid;
    public int state;
    public String markname;
    public String reason;
}
