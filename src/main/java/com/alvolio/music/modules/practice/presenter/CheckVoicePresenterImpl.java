/*
 * Runs a voice check through CheckVoiceModelImpl and turns the outcome into calls on
 * CheckVoiceView. On success the view gets a CheckVoiceResponse parsed from the reply; on failure
 * it gets an error notice. initModel is the only place that creates the model, so it must run
 * before checkVoice.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.model.CheckVoiceModelImpl;
import com.alvolio.music.modules.practice.view.CheckVoiceView;
import com.alvolio.music.modules.practice.vo.request.CheckVoiceRequest;
import com.alvolio.music.modules.practice.vo.response.CheckVoiceResponse;
import com.alvolio.music.utils.JsonUtils;

public class CheckVoicePresenterImpl extends BasePresenter<CheckVoiceView> {
	private CheckVoiceModelImpl checkVoiceModel;

	public CheckVoicePresenterImpl(CheckVoiceView view) {
		super(view);
	}

	@Override
	public void initModel() {
		checkVoiceModel = new CheckVoiceModelImpl();
	}

	public void checkVoice(CheckVoiceRequest request) {
		// Both callbacks forward their own tag argument to the view, so the view can tell which
		// request a result or an error belongs to.
		checkVoiceModel.checkVoice(request, new TransactionListener() {

			@Override
			public void onSuccess(String data, Object tag) {
				super.onSuccess(data);
				mView.checkVoiceCallBack(JsonUtils.deserialize(data, CheckVoiceResponse.class),tag);
			}

			@Override
			public void onFailure(NetWorkException e, Object tag) {
				super.onFailure(e);
				mView.checkVoiceError(tag);
			}

		});
	}

}
