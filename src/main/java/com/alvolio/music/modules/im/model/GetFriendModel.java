/*
 * Declares the friend-list request, whose result arrives through the listener passed in.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.vo.GetFriendRequest;

public interface GetFriendModel {
    public void getFriendList(GetFriendRequest getFriendRequest, TransactionListener transactionListener);
}
