/*
 * Implemented by the view that ParentChangePasswordPresenterImpl drives, which passes the parsed
 * response on success and type -2 on network failure.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.response.ParentChangePasswordResponse;

public interface IParentChangePasswordView extends IBaseView {

	void getParentChangePasswordCallback(ParentChangePasswordResponse parentChangePasswordResponse);
	
	void getParentChangePasswordErrorCallback(int type);
	
}
