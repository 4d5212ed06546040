/*
 * Sends a parent's reset-password request through a model and reports the outcome to the view, in
 * the same way as the change-password presenter. initModel must run first, since it is the only
 * place the model field is set. A successful body is parsed into ParentResetPasswordResponse and
 * passed to the view; a network failure becomes error type -2.
 */
package com.alvolio.music.modules.personal.presenter.impl;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.model.IParentResetPasswordModel;
import com.alvolio.music.modules.personal.model.impl.ParentResetPasswordModelImpl;
import com.alvolio.music.modules.personal.presenter.IParentResetPasswordPresenter;
import com.alvolio.music.modules.personal.request.ParentResetPasswordRequest;
import com.alvolio.music.modules.personal.response.ParentResetPasswordResponse;
import com.alvolio.music.modules.personal.view.IParentResetPasswordView;
import com.alvolio.music.utils.JsonUtils;

public class ParentResetPasswordPresenterImpl extends BasePresenter<IParentResetPasswordView> implements
IParentResetPasswordPresenter {
	
	/**
	 * Null until initModel assigns it.
	 */
	private IParentResetPasswordModel iParentResetPasswordModel;
	
	public ParentResetPasswordPresenterImpl(IParentResetPasswordView view) {
		super(view);
	}

	@Override
	public void parentResetPassword(ParentResetPasswordRequest parentResetPasswordRequest) {
		iParentResetPasswordModel.parentResetPassword(parentResetPasswordRequest,
				new TransactionListener(mView) {
			@Override
			public void onSuccess(String body) {
				// This success path does not call the base listener's onSuccess before parsing.
				ParentResetPasswordResponse parentResetPasswordResponse=
					JsonUtils.deserialize(body,ParentResetPasswordResponse.class);
				mView.getParentResetPasswordCallback(parentResetPasswordResponse);
			}
			@Override
			public void onFailure(NetWorkException e) {
				// The base failure handling runs before the view is told.
				super.onFailure(e);
				mView.getParentResetPasswordErrorCallback(-2);
			}
		});
	}

	@Override
	public void initModel() {
		iParentResetPasswordModel=new ParentResetPasswordModelImpl();
	}

}
