/*
 * Declares the request for the add-friend candidate list, which is answered through a
 * TransactionListener.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.vo.GetAddFriendRequest;

public interface GetAddFriendModel {
    public void getAddFriendList(GetAddFriendRequest getAddFriendRequest, TransactionListener transactionListener);
}
