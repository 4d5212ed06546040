/*
 * Uploads the answer held in an UploadPaintExpressAnswerRequest through
 * ExpressPaintAnswerModelImpl and reports back to IUploadPaintExpressView. The view gets either an
 * ExpressPaintAnswerResponse parsed from the reply or an error notice. The listener is created
 * with mView, and each super call runs before the matching view callback.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.model.ExpressPaintAnswerModelImpl;
import com.alvolio.music.modules.practice.view.IUploadPaintExpressView;
import com.alvolio.music.modules.practice.vo.request.UploadPaintExpressAnswerRequest;
import com.alvolio.music.modules.practice.vo.response.ExpressPaintAnswerResponse;
import com.alvolio.music.utils.JsonUtils;

public class ExpressPaintAnswerPresenterImpl extends BasePresenter<IUploadPaintExpressView>{

	private ExpressPaintAnswerModelImpl expressPaintAnswerModel;

	public ExpressPaintAnswerPresenterImpl(IUploadPaintExpressView view) {
		super(view);
		
	}



	@Override
	public void initModel() {
		expressPaintAnswerModel = new ExpressPaintAnswerModelImpl();
	}

	public void uploadPaintExpressAnswer(UploadPaintExpressAnswerRequest request){
		// The presenter's uploadPaintExpressAnswer delegates to the model's uploadQuestionAnswer;
		// initModel must have run first, because the model exists only after it.
		expressPaintAnswerModel.uploadQuestionAnswer(request, new TransactionListener(mView) {
			
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				mView.upLoadPaintExpressCallback(JsonUtils.deserialize(data, ExpressPaintAnswerResponse.class));
			}
			
			@Override
			public void onFailure(NetWorkException e) {
				super.onFailure(e);
				mView.upLoadPaintExpressError();
			}
		});
	}
	

}
