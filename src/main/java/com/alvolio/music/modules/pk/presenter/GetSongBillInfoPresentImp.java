/*
 * Fetches song bill info: getSongBillInfo forwards a GetSongBillInfoRequest to the
 * GetSongBillInfoModelImp built in initModel and answers the GetSongBillInfoView through an
 * anonymous TransactionListener. Success turns the result string into a GetSongBillInfoResponse
 * via JsonUtils.deserialize, and failure calls getSongBillInfoError after the base handling.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GetSongBillInfoModelImp;
import com.alvolio.music.modules.pk.view.GetSongBillInfoView;
import com.alvolio.music.modules.pk.vo.GetSongBillInfoRequest;
import com.alvolio.music.modules.pk.vo.GetSongBillInfoResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetSongBillInfoPresentImp extends BasePresenter<GetSongBillInfoView> {
    
    GetSongBillInfoModelImp modelImp;

    public GetSongBillInfoPresentImp( GetSongBillInfoView tempview) {
	super(tempview);
    }

    @Override
    public void initModel() {
	modelImp = new GetSongBillInfoModelImp();	
    }
    
    public void getSongBillInfo(GetSongBillInfoRequest getSongBillInfoRequest){
	// The view is passed into the listener's constructor as well as being used by the overrides
	// below. modelImp is null until initModel runs.
	modelImp.getSongBillInfo(getSongBillInfoRequest, new TransactionListener(mView){
	    @Override   
	    public void onSuccess(String result) {
		super.onSuccess(result);
		mView.getSongBillInfoCallBack(JsonUtils.deserialize(result, GetSongBillInfoResponse.class));
	    }

	    @Override
	    public void onFailure(NetWorkException ne) {
		super.onFailure(ne);
		mView.getSongBillInfoError();
	    }
	});
    }

}
