package com.alvolio.music.modules.personal.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.request.ParentChangePasswordRequest;

/**
 * Contract for changing a parent account's password; the outcome is reported through the listener.
 */
public interface IParentChangePasswordModel {
	void parentChangePassword(ParentChangePasswordRequest request, TransactionListener transactionListener);
}
