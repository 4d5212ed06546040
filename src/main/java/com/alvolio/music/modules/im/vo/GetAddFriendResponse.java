/*
 * Response extending CallbackBaseResponse whose data field holds an AddFriendFromServerBean.
 */
package com.alvolio.music.modules.im.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.im.beans.AddFriendFromServerBean;

/**
 * 新朋友
 */
public class GetAddFriendResponse extends CallbackBaseResponse {

    public AddFriendFromServerBean data;

}
