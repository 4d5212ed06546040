/*
 * Implements GetAddFriendModel by delegating to BaseModel's get.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.vo.GetAddFriendRequest;

public class GetAddFriendModelImp extends BaseModel implements GetAddFriendModel {

    /**
     * Sends the request to GET_ADD_FRIEND_LIST and passes the caller's listener through unchanged.
     */
    @Override
    public void getAddFriendList(GetAddFriendRequest getAddFriendRequest, TransactionListener transactionListener) {
        get(URLs.GET_ADD_FRIEND_LIST,getAddFriendRequest,transactionListener);
    }
}
