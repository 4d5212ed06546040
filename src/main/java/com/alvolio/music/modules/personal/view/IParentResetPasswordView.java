/*
 * Implemented by the view that ParentResetPasswordPresenterImpl drives, which passes the parsed
 * response on success and type -2 on network failure.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.response.ParentResetPasswordResponse;

public interface IParentResetPasswordView extends IBaseView {

	void getParentResetPasswordCallback(ParentResetPasswordResponse parentResetPassword);
	
	void getParentResetPasswordErrorCallback(int type);
	
}
