package com.alvolio.music.modules.personal.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.personal.vo.request.LogoutRequest;
import com.alvolio.music.modules.personal.vo.request.UnsubscribeRequest;

/**
 * Carries out the two settings actions as GET requests of the same shape. Logout goes to
 * URLs.LOGOUT and account removal to URLs.UNSUBSCRIBE. Each passes its request object as the
 * parameters and hands the result to the listener.
 */
public class SettingsModelImpl extends BaseModel implements ISettingsModel {
	@Override
	public void logout(LogoutRequest request, TransactionListener transactionListener) {
		get(URLs.LOGOUT, request, transactionListener);
	}

	@Override
	public void unsubscribe(UnsubscribeRequest request, TransactionListener transactionListener) {
		get(URLs.UNSUBSCRIBE, request, transactionListener);
	}
}
