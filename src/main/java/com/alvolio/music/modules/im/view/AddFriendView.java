/*
 * Callback contract with a method that receives a GetAddFriendResponse and an error method that
 * carries no details.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.GetAddFriendResponse;

public interface AddFriendView extends IBaseView {
    //未收之新朋友
    void getAddFriendList(GetAddFriendResponse getAddFriendResponse);

    //未收之新朋友错误
    void getAddFriendListError();

}
