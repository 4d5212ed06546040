/*
 * Sends a parent's change-password request through a model and reports the outcome to the view.
 * The model is created only in initModel, so that must have run before parentChangePassword or the
 * call fails on a null field. On success the response body is parsed into
 * ParentChangePasswordResponse and handed to the view; on a network failure the view gets error
 * type -2.
 */
package com.alvolio.music.modules.personal.presenter.impl;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.model.IParentChangePasswordModel;
import com.alvolio.music.modules.personal.model.impl.ParentChangePasswordModelImpl;
import com.alvolio.music.modules.personal.presenter.IParentChangePasswordPresenter;
import com.alvolio.music.modules.personal.request.ParentChangePasswordRequest;
import com.alvolio.music.modules.personal.response.ParentChangePasswordResponse;
import com.alvolio.music.modules.personal.view.IParentChangePasswordView;
import com.alvolio.music.utils.JsonUtils;

public class ParentChangePasswordPresenterImpl extends BasePresenter<IParentChangePasswordView>
		implements IParentChangePasswordPresenter {
	
	/**
	 * Null until initModel assigns it.
	 */
	private IParentChangePasswordModel iParentChangePasswordModel;
	
	public ParentChangePasswordPresenterImpl(IParentChangePasswordView view) {
		super(view);
	}

	@Override
	public void parentChangePassword(ParentChangePasswordRequest parentChangePasswordRequest) {
		iParentChangePasswordModel.parentChangePassword(parentChangePasswordRequest,
				new TransactionListener(mView) {
			@Override
			public void onSuccess(String body) {
				// The base listener's handling runs before the body is parsed.
				super.onSuccess(body);
				ParentChangePasswordResponse parentChangePasswordResponse=
					JsonUtils.deserialize(body,ParentChangePasswordResponse.class);
				mView.getParentChangePasswordCallback(parentChangePasswordResponse);
			}
			@Override
			public void onFailure(NetWorkException e) {
				super.onFailure(e);
				// The same -2 is sent for every NetWorkException.
				mView.getParentChangePasswordErrorCallback(-2);
			}
		});
	}

	@Override
	public void initModel() {
		iParentChangePasswordModel=new ParentChangePasswordModelImpl();
	}

}
