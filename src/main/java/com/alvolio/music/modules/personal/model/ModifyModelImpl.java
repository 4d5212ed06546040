package com.alvolio.music.modules.personal.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.personal.vo.request.ModifyPasswordRequest;

/**
 * Sends the password request as a GET to URLs.RESET_PASSWORD. The interface method is called
 * modify, but this version always targets the reset-password URL.
 */
public class ModifyModelImpl extends BaseModel implements IModifyModel {
	@Override
	public void modify(ModifyPasswordRequest request, TransactionListener transactionListener) {
		get(URLs.RESET_PASSWORD, request, transactionListener);
	}
}
