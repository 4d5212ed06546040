/*
 * Callback contract with a method that takes a GetFriendStateResponse and a no-argument error
 * method for when that list fails.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.response.GetFriendStateResponse;

public interface FriendStateView extends IBaseView {
    //好友状态列表
    void getFriendStateList(GetFriendStateResponse getFriendResponse);

    //好友状态列表错误
    void getFriendStateListError();
}
