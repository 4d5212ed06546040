/*
 * Sends a GetQADetailRequest through a GetQADetailModel and reports the result to an
 * IGetQADetailView. initModel must run first, since qaModel stays null until then. getQADetail
 * registers a listener whose onSuccess parses the raw string into a GetQADetailResponse and whose
 * onFailure calls getQADetailError.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GetQADetailModel;
import com.alvolio.music.modules.pk.view.IGetQADetailView;
import com.alvolio.music.modules.pk.vo.request.GetQADetailRequest;
import com.alvolio.music.modules.pk.vo.response.GetQADetailResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetQADetailPersenter extends  BasePresenter<IGetQADetailView>{
    
    GetQADetailModel qaModel;

    public GetQADetailPersenter(IGetQADetailView tempView) {
	super(tempView);
    }

    @Override
    public void initModel() {
	qaModel=new GetQADetailModel();	
    }
    
    public void getQADetail(GetQADetailRequest getQADetailRequest){
	qaModel.getQADetail(getQADetailRequest, new TransactionListener() {
	    @Override
	    public void onSuccess(String data) {
		super.onSuccess(data);
		// mView is read when the callback fires, not when the request is made, so whatever view
		// the presenter holds at that moment receives the parsed response.
		mView.getQADetailCallBack(JsonUtils.deserializeWithNull(data, GetQADetailResponse.class));
	    }

	    @Override
	    public void onFailure(NetWorkException ne) {
		super.onFailure(ne);
		mView.getQADetailError();
	    }
	});
    }

}
