/*
 * Sends a PK invitation: inviteFriendPK passes an InviteFriendPKRequest to the
 * InviteFriendPKModelImp created in initModel and reports back to the InviteFriendPKView. Success
 * data becomes an InviteFriendPKResponse through JsonUtils.deserialize for inviteFriendPKCallback.
 * A NetWorkException leads to inviteFriendPKError once the base listener has handled it.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.InviteFriendPKModelImp;
import com.alvolio.music.modules.pk.view.InviteFriendPKView;
import com.alvolio.music.modules.pk.vo.request.InviteFriendPKRequest;
import com.alvolio.music.modules.pk.vo.response.InviteFriendPKResponse;
import com.alvolio.music.utils.JsonUtils;

public class InviteFriendPKPresenterImp extends BasePresenter<InviteFriendPKView> {
    
    InviteFriendPKModelImp inviteFriendPKModelImp;

    public InviteFriendPKPresenterImp(InviteFriendPKView tempView) {
	super(tempView);
    }

    @Override
    public void initModel() {
	inviteFriendPKModelImp = new InviteFriendPKModelImp();	
    }
    
    public void inviteFriendPK(InviteFriendPKRequest inviteFriendPKRequest){
	// The listener is built without the view argument, unlike the one in
	// GuessWordBillPresenterImpl. The overrides still reach the view through mView.
	inviteFriendPKModelImp.inviteFriendPK(inviteFriendPKRequest, new TransactionListener() {
	    @Override
	    public void onSuccess(String data) {
		super.onSuccess(data);
		mView.inviteFriendPKCallback(JsonUtils.deserialize(data, InviteFriendPKResponse.class));
	    }

	    @Override
	    public void onFailure(NetWorkException ne) {
		super.onFailure(ne);
		mView.inviteFriendPKError();
	    }
	});
    }

}
