/*
 * Declares one result callback and no separate error callback, unlike the parent password views.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.vo.response.ModifyPasswordResponse;

public interface IModifyPasswordView extends IBaseView{
	/** 返回验证结果*/
	void modifyCallback(ModifyPasswordResponse mResponse);
}
