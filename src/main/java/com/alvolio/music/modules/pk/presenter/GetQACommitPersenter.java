/*
 * Sends a GetQACommitRequest through a GetMoreCommitModel and reports the outcome to an
 * IGetQACommitView. initModel creates the model, and getMoreCommitDetail forwards the request with
 * an anonymous TransactionListener. On success the listener parses the returned string into a
 * GetMoreCommitResponse for getQACommitCallBack. On failure it calls getQACommitError. The model
 * field is null until initModel has run, so getMoreCommitDetail has to come after it.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GetMoreCommitModel;
import com.alvolio.music.modules.pk.view.IGetQACommitView;
import com.alvolio.music.modules.pk.vo.GetMoreCommitResponse;
import com.alvolio.music.modules.pk.vo.GetQACommitRequest;
import com.alvolio.music.utils.JsonUtils;

public class GetQACommitPersenter extends BasePresenter<IGetQACommitView> {
    GetMoreCommitModel getMoreCommitModel;
    
    public GetQACommitPersenter(IGetQACommitView tempView) {
	super(tempView);
    }

    @Override
    public void initModel() {
	getMoreCommitModel = new GetMoreCommitModel();	
    }
    
    public void getMoreCommitDetail(GetQACommitRequest getQACommitRequest){
	getMoreCommitModel.getMoreCommitDetail(getQACommitRequest, new TransactionListener() {
	    @Override
	    public void onSuccess(String data) {
		super.onSuccess(data);
		mView.getQACommitCallBack(JsonUtils.deserializeWithNull(data, GetMoreCommitResponse.class));
	    }

	    @Override
	    public void onFailure(NetWorkException ne) {
		super.onFailure(ne);
		mView.getQACommitError();
	    }
	});
    }

}
