/*
 * Implements IDetailModel by posting registration requests through the inherited post call. done
 * sends a RegistRequest to URLs.REGIST, while doneP sends a PRegistRequest to
 * URLs.P_URLS.PARENTREGISTER. Both report to the caller's TransactionListener.
 */
package com.alvolio.music.modules.login.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.login.vo.request.PRegistRequest;
import com.alvolio.music.modules.login.vo.request.RegistRequest;

public class DetailModelImpl extends BaseModel implements IDetailModel {

	/**
	 * Passes no view to BaseModel.
	 */
	public DetailModelImpl() {
	}

	@Override
	public void done(RegistRequest registRequest, TransactionListener transactionListener) {
		post(URLs.REGIST, registRequest, transactionListener);
	}

	@Override
	public void doneP(PRegistRequest pRegistRequest, TransactionListener transactionListener) {
		// The parent registration goes to its own endpoint under URLs.P_URLS.
		post(URLs.P_URLS.PARENTREGISTER, pRegistRequest, transactionListener);
	}

}
