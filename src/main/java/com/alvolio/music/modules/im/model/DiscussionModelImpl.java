/*
 * Fetches the discussion list from the server.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.vo.request.GetDiscusstionListRequest;

/**
 * 描述：获取讨论组列表
 */

public class DiscussionModelImpl extends BaseModel implements IDiscussionModel {
	/**
	 * Passes the request and the listener to the inherited get with the discussion-list URL.
	 */
	@Override
	public void getDiscusstionList(GetDiscusstionListRequest getDiscusstionListRequest, TransactionListener transactionListener) {
		get(URLs.GETDISCUSSTION,getDiscusstionListRequest,transactionListener);
	}
}
