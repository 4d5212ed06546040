/*
 * Contract for requesting the friend list with one request object.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.modules.im.vo.GetFriendRequest;

/**
 * 获取好友列表P层接口类
 */
public interface GetFriendListPresenter {
  void getFriendList(GetFriendRequest getFriendRequest);
}
