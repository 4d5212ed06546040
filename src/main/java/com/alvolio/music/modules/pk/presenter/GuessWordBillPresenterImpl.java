/*
 * Implements IGuessWordBillPresenter by forwarding a GetGuessWordBillRequest to a
 * GuessWordBillModelImpl held behind the IGuessWordBillModel interface. The model is created in
 * initModel, so getGuessWordBill needs that call first. The listener, built with the view, hands
 * the view either a GetGuessWordBillResponse parsed with deserializeWithNull or a
 * getGuessWordBillError call.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GuessWordBillModelImpl;
import com.alvolio.music.modules.pk.model.IGuessWordBillModel;
import com.alvolio.music.modules.pk.view.GuessWordBillView;
import com.alvolio.music.modules.pk.vo.request.GetGuessWordBillRequest;
import com.alvolio.music.modules.pk.vo.response.GetGuessWordBillResponse;
import com.alvolio.music.utils.JsonUtils;

public class GuessWordBillPresenterImpl  extends BasePresenter<GuessWordBillView> implements
	IGuessWordBillPresenter {
    /**
     * Typed as the interface, so initModel can assign a different implementation without any
     * change to getGuessWordBill. It is null until that assignment.
     */
    private IGuessWordBillModel mIGuessWordBillModel;
    
    public GuessWordBillPresenterImpl(GuessWordBillView tempView) {
	super(tempView);
    }

    @Override
    public void initModel() {
	mIGuessWordBillModel=new GuessWordBillModelImpl();
    }


    @Override
    public void getGuessWordBill(GetGuessWordBillRequest request) {
	mIGuessWordBillModel.getGuessWordBill(request, new TransactionListener(mView) {
	    @Override
	    public void onSuccess(String data) {
		super.onSuccess(data);
		mView.getGuessWordBillCallback(JsonUtils.deserializeWithNull(data, GetGuessWordBillResponse.class));
	    }

	    @Override
	    public void onFailure(NetWorkException se) {
		super.onFailure(se);
		mView.getGuessWordBillError();
	    }
	});
    }

}
