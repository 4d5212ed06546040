/*
 * Contract for requesting the add-friend list with one request object.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.modules.im.vo.GetAddFriendRequest;

/**
 * 获取添加好友列表P层接口类
 */
public interface GetAddFriendListPresenter {
    void getAddFriendList(GetAddFriendRequest getFriendRequest);
}
