package com.alvolio.music.modules.personal.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;

/**
 * Contract for saving one profile field, implemented by ModifyInfoModelImpl. The result arrives
 * through the listener, not as a return value.
 */
public interface IModifyInfoModel {
	/**
	 * 修改个人资料
	 *
	 * @param modifyInfo
	 * @param transactionListener
	 */
	void modify(ModifyInfo modifyInfo, TransactionListener transactionListener);
}
