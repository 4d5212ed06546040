/*
 * Extends BaseResponse, not CallbackBaseResponse, and holds a FriendStateBean as its data.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.im.beans.FriendStateBean;

/**
 * 好友状态
 */
public class GetFriendStateResponse extends BaseResponse {
    public FriendStateBean data;
}
