/*
 * Callback contract for sending a friend request and answering one, each with a success and an
 * error method.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;

public interface SendAddFriendMessageView extends IBaseView{

    /**
     * 发送好友申请
     */
    void sendAddFriendMessageCallBack();
    void sendAddFriendMessageError();

    /**
     * 同意或拒绝好友申请
     */
    void agreeOrRefuseCallBack(String agreeOrRefuseResponse);
    void agreeOrRefuseError();


}
