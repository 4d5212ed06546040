/*
 * Response extending CallbackBaseResponse whose payload is a FriendsFromServerBean in data.
 */
package com.alvolio.music.modules.im.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.im.beans.FriendsFromServerBean;

public class GetFriendResponse extends CallbackBaseResponse {

    public FriendsFromServerBean data;

}
