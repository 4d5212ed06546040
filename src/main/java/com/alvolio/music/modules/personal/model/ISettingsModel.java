package com.alvolio.music.modules.personal.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.vo.request.LogoutRequest;
import com.alvolio.music.modules.personal.vo.request.UnsubscribeRequest;

/**
 * Contract for the two account actions on the settings screen, signing out and removing the
 * account. SettingsModelImpl implements both as requests whose results arrive through the
 * listener.
 */
public interface ISettingsModel {

	/**
	 * 退出登录
	 *
	 * @param request             请求参数
	 * @param transactionListener
	 */
	void logout(LogoutRequest request, TransactionListener transactionListener);

	/**
	 * 注销用户
	 *
	 * @param request
	 * @param transactionListener
	 */
	void unsubscribe(UnsubscribeRequest request, TransactionListener transactionListener);

}
