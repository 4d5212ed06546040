package com.alvolio.music.modules.personal.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.request.ParentResetPasswordRequest;

/**
 * Contract for resetting a parent account's password; the outcome is reported through the
 * listener.
 */
public interface IParentResetPasswordModel {
	void parentResetPassword(ParentResetPasswordRequest request, TransactionListener transactionListener);
}
