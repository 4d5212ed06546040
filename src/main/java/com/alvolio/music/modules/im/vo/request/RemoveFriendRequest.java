/*
 * Request naming a friend id and a user id, both ints.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class RemoveFriendRequest extends BaseRequest {
    public int fid;
    public int uid;

}
