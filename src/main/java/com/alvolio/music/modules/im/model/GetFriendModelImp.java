/*
 * Implements GetFriendModel on top of BaseModel's get.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.vo.GetFriendRequest;

public class GetFriendModelImp extends BaseModel implements GetFriendModel {
    /**
     * Sends the request to GET_FRIEND_LIST and hands over the listener without wrapping it.
     */
    @Override
    public void getFriendList(GetFriendRequest getFriendRequest, TransactionListener transactionListener) {
        get(URLs.GET_FRIEND_LIST,getFriendRequest,transactionListener);
    }
}
