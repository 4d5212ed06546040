/*
 * Contract for sending a ResetPasswordRequest, with the outcome delivered to a
 * TransactionListener; ResetPasswordModelImpl issues it through get.
 */
package com.alvolio.music.modules.login.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.vo.request.ResetPasswordRequest;

public interface IResetPasswordModel {

	/**
	 * 重设密码
	 */
	public void reset(ResetPasswordRequest resetPasswordRequest, TransactionListener transactionListener);

}
