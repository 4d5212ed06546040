/*
 * Callbacks for code sending and phone binding; only the code-sending success carries a response,
 * and the other three take no arguments.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.vo.response.SendYZMResponse;

public interface IBindPhoneView  extends IBaseView {
	void sendYZMCallBack(SendYZMResponse sendYZMResponse);

	void sendYZMCallBackError();

	void bindPhoneCallBack();
	
	void bindPhoneCallBackError();
}
