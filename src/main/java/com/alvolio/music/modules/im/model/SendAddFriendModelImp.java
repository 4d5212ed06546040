/*
 * Holds two friend-request calls, each a GET request built from its request object. agreeNewFriend
 * sends the same request type to the same FRIEDN_APPLY endpoint as NewFriendAgreeModelImp does.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.vo.SendAddFriendMessageRequest;
import com.alvolio.music.modules.im.vo.request.RefuseOrAgreeNewFriendRequest;

public class SendAddFriendModelImp extends BaseModel {

    public void sendAddFriendMessage(SendAddFriendMessageRequest request, TransactionListener listener){
        get(URLs.SEND_ADD_FRIEND_MESSAGE, request, listener);
    }

    public void agreeNewFriend(RefuseOrAgreeNewFriendRequest request, TransactionListener listener){
        get(URLs.FRIEDN_APPLY,request,listener);
    }

}
