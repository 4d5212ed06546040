/*
 * Loads the honor bill: getHonorBill takes no request object and calls the GetHonorBillModel built
 * in initModel with only a listener. On success the string is parsed with deserializeWithNull into
 * a GetHonorBillResponse for getHonorBillCallBack. On a NetWorkException, getHonorBillError is
 * called after the base handling.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GetHonorBillModel;
import com.alvolio.music.modules.pk.view.GetHonorBillView;
import com.alvolio.music.modules.pk.vo.response.GetHonorBillResponse;
import com.alvolio.music.utils.JsonUtils;

public class HonorBillPresenterImp extends BasePresenter<GetHonorBillView> {   
    /**
     * Private and assigned only in initModel, so getHonorBill must follow that call.
     */
    private GetHonorBillModel getHonorBillModel;
    
    public HonorBillPresenterImp( GetHonorBillView tempview) {
	super(tempview);
    }

    @Override
    public void initModel() {
	getHonorBillModel = new GetHonorBillModel();
    }
    
    public void getHonorBill(){
	getHonorBillModel.getHonorBill(new TransactionListener() {
	    @Override
	    public void onSuccess(String data) {
		super.onSuccess(data);  
		mView.getHonorBillCallBack(JsonUtils.deserializeWithNull(data, GetHonorBillResponse.class));
	    }

	    @Override
	    public void onFailure(NetWorkException ne) {
		super.onFailure(ne);
		mView.getHonorBillError();
	    }
	});
    }

}
