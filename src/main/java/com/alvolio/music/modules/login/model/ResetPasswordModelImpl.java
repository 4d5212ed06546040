/*
 * Implements IResetPasswordModel by sending the ResetPasswordRequest to URLs.RESET through the
 * inherited get call, rather than post as the registration model does.
 */
package com.alvolio.music.modules.login.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.login.vo.request.ResetPasswordRequest;

public class ResetPasswordModelImpl extends BaseModel implements IResetPasswordModel {

	/**
	 * Passes no view to BaseModel.
	 */
	public ResetPasswordModelImpl() {
	}

	@Override
	public void reset(ResetPasswordRequest resetPasswordRequest, TransactionListener transactionListener) {
		get(URLs.RESET, resetPasswordRequest, transactionListener);
	}

}
