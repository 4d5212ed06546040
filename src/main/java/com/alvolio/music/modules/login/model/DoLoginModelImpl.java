/*
 * Implements IDoLoginModel by posting the LoginRequest to URLs.LOGIN through the inherited post
 * call. The outcome goes to the caller's TransactionListener.
 */
package com.alvolio.music.modules.login.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.login.vo.request.LoginRequest;

public class DoLoginModelImpl extends BaseModel implements IDoLoginModel {

	/**
	 * Passes no view to BaseModel.
	 */
	public DoLoginModelImpl() {
	}

	@Override
	public void login(LoginRequest loginRequest, TransactionListener transactionListener) {
		post(URLs.LOGIN, loginRequest, transactionListener);
	}

}
