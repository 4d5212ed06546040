/*
 * Contract for sending a LoginRequest, with the outcome delivered to a TransactionListener;
 * DoLoginModelImpl posts it to URLs.LOGIN.
 */
package com.alvolio.music.modules.login.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.vo.request.LoginRequest;

public interface IDoLoginModel {
	/**
	 * 登陆
	 */
	public void login(LoginRequest loginRequest, TransactionListener transactionListener);
}
