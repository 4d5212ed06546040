package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.GetFriendResponse;

/**
 * 好友
 */
public interface FriendView extends IBaseView {
    //好友列表
    void getFriendListCallBack(GetFriendResponse getFriendResponse);

    //好友列表错误
    void getFriendListError();

}
