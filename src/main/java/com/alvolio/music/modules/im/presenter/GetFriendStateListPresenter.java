/*
 * Contract for requesting the friends' state list through one request object.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.modules.im.vo.request.GetFriendStateRequest;

/**
 * 获取好友状态列表
 */
public interface GetFriendStateListPresenter {
  void getFriendStateList(GetFriendStateRequest getFriendStateRequest);
}
