/*
 * Contract for fetching the discussion list, with the result delivered to a TransactionListener.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.vo.request.GetDiscusstionListRequest;

/**
 * 获取讨论组列表
 */

public interface IDiscussionModel {
	public void getDiscusstionList(GetDiscusstionListRequest getDiscusstionListRequest, TransactionListener transactionListener);
}
