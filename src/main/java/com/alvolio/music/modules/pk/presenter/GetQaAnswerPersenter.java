/*
 * Sends a GetQaAnswerRequest through a GetQaAnswerModel and reports the reply to an
 * IGetQAAnswerView. The listener given to getQaAnswer runs its base handling first. It then either
 * passes the parsed reply to getQAAnswerCallBack or, on a NetWorkException, calls
 * getQAAnswerError.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GetQaAnswerModel;
import com.alvolio.music.modules.pk.view.IGetQAAnswerView;
import com.alvolio.music.modules.pk.vo.request.GetQaAnswerRequest;
import com.alvolio.music.modules.pk.vo.response.GetQADetailResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetQaAnswerPersenter extends BasePresenter<IGetQAAnswerView> {
    
    GetQaAnswerModel getQaAnswerModel;

    public GetQaAnswerPersenter(IGetQAAnswerView tempView) {
	super(tempView);
    }

    @Override
    public void initModel() {
	getQaAnswerModel = new GetQaAnswerModel();
    }
    
    /**
     * getQaAnswerModel is assigned only in initModel, so this call depends on initialization having
     * happened.
     */
    public void getQaAnswer(GetQaAnswerRequest getQaAnswerRequest){
	getQaAnswerModel.getQaAnswer(getQaAnswerRequest, new TransactionListener() {
	    @Override
	    public void onSuccess(String data) {
		super.onSuccess(data);
		// The answer reply is parsed with GetQADetailResponse, the same class GetQADetailPersenter
		// uses, so any change to that class's fields affects both presenters.
		mView.getQAAnswerCallBack(JsonUtils.deserializeWithNull(data, GetQADetailResponse.class));
	    }

	    @Override
	    public void onFailure(NetWorkException ne) {
		super.onFailure(ne);
		mView.getQAAnswerError();
	    }
	});
    }

}
