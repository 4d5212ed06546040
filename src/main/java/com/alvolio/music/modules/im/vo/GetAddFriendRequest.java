/*
 * Request body extending BaseRequest, carrying a uid as int and a key as String.
 */
package com.alvolio.music.modules.im.vo;

import com.alvolio.music.base.BaseRequest;

public class GetAddFriendRequest extends BaseRequest {
    public int uid;
    public String key;
}
