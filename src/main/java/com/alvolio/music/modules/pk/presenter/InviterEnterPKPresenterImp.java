/*
 * Calls the model's inviteeEnterRoom with an InvitedPKRequest from inviteEnterPK and reports to
 * the InviterEnterPKView. The InviterPKModelImp is created in initModel, which must run first.
 * Success parses the data into an InviterEnterPKResponse with JsonUtils.deserialize, and failure
 * calls inviterEnterPKError after the base handling.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.InviterPKModelImp;
import com.alvolio.music.modules.pk.view.InviterEnterPKView;
import com.alvolio.music.modules.pk.vo.request.InvitedPKRequest;
import com.alvolio.music.modules.pk.vo.response.InviterEnterPKResponse;
import com.alvolio.music.utils.JsonUtils;

public class InviterEnterPKPresenterImp extends BasePresenter<InviterEnterPKView> {
    
    InviterPKModelImp inviterPKModelImp;

    public InviterEnterPKPresenterImp(InviterEnterPKView tempView) {
	super(tempView);
    }

    @Override
    public void initModel() {
	inviterPKModelImp = new InviterPKModelImp();	
    }
    
    public void inviteEnterPK(InvitedPKRequest inviterPKRequest){
	// The presenter method, the model method and the request type use three different names for
	// this one call, so search for all three when tracing it.
	inviterPKModelImp.inviteeEnterRoom(inviterPKRequest, new TransactionListener() {
	    @Override
	    public void onSuccess(String data) {
		super.onSuccess(data);
		mView.inviterEnterPKCallback(JsonUtils.deserialize(data, InviterEnterPKResponse.class));
	    }

	    @Override
	    public void onFailure(NetWorkException ne) {
		super.onFailure(ne);
		mView.inviterEnterPKError();
	    }
	});
    }

}
