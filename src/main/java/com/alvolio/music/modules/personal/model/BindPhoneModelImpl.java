/*
 * Sends a phone-binding request to a URL the caller chooses and hands the result to the listener.
 * It is the only one of these models that uses post rather than get.
 */
package com.alvolio.music.modules.personal.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.vo.request.BindPhoneRequest;

public class BindPhoneModelImpl extends BaseModel {
	public BindPhoneModelImpl(IBaseView baseView) {
		super(baseView);
	}

	public void bindPhone(String url,BindPhoneRequest request, TransactionListener transactionListener) {
		post(url, request, transactionListener);
	}
}
