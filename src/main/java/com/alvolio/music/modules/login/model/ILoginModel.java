/*
 * Contract for the two-step SMS code flow: request a code with getYzm, then verify it with check.
 * LoginModelImpl and PLoginModelImpl both implement it against different endpoints.
 */
package com.alvolio.music.modules.login.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.vo.request.CheckYzmRequest;
import com.alvolio.music.modules.login.vo.request.GetYzmRequest;

public interface ILoginModel {

	/**
	 * 获取短信验证码
	 * 
	 * @param getYzmRequest
	 * @param transactionListener
	 */
	void getYzm(GetYzmRequest getYzmRequest, TransactionListener transactionListener);


	/**
	 * 验证短信验证码
	 * 
	 * @param checkYzmRequest
	 * @param transactionListener
	 */
	void check(CheckYzmRequest checkYzmRequest, TransactionListener transactionListener);

}
