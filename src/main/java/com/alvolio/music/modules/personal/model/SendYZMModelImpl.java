package com.alvolio.music.modules.personal.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.vo.request.MobileSendMessageRequest;

/**
 * Sends a mobile message request as a GET to a URL the caller supplies. The view is passed to
 * BaseModel's constructor and the outcome goes to the listener.
 */
public class SendYZMModelImpl extends BaseModel {
	public SendYZMModelImpl(IBaseView baseView) {
		super(baseView);
	}

	public void sendYZM(String url,MobileSendMessageRequest request, TransactionListener transactionListener) {
		get(url, request, transactionListener);
	}
}
