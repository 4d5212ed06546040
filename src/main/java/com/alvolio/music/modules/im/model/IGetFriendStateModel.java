/*
 * Contract for the friend state request; implementers report through the TransactionListener they
 * receive.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.vo.request.GetFriendStateRequest;

/**
 * Description :获取好友状态
 */
public interface IGetFriendStateModel {
    public void getFriendStateList(GetFriendStateRequest getFriendStateRequest, TransactionListener transactionListener);
}
