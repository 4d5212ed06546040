package com.alvolio.music.modules.personal.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.vo.request.ModifyPasswordRequest;

/**
 * Contract for a password request, implemented by ModifyModelImpl, which sends it to the
 * reset-password URL. The result is reported through the listener.
 */
public interface IModifyModel {
	/**
	 * 重置密码
	 *
	 * @param request             参数
	 * @param transactionListener
	 */
	void modify(ModifyPasswordRequest request, TransactionListener transactionListener);
}
