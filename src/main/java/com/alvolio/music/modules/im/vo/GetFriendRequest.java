/*
 * Request extending BaseRequest with a uid and an int timestamp.
 */
package com.alvolio.music.modules.im.vo;

import com.alvolio.music.base.BaseRequest;

public class GetFriendRequest extends BaseRequest{
    public int uid;
    public int timestamp;
}
