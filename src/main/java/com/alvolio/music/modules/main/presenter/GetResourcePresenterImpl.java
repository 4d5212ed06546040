/*
 * Sends a GetResourceRequest through GetRecourceModelImpl. It then hands the GetRescource view
 * either a GetResouceResponse deserialized from the JSON reply or a call to getRecourceError. The
 * public model field is null until initModel assigns it, so getRecource relies on initModel having
 * run.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.model.GetRecourceModelImpl;
import com.alvolio.music.modules.main.view.GetRescource;
import com.alvolio.music.modules.main.vo.request.GetResourceRequest;
import com.alvolio.music.modules.main.vo.response.GetResouceResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetResourcePresenterImpl extends BasePresenter<GetRescource>{

    public GetRecourceModelImpl getRecourceModel;

    public GetResourcePresenterImpl(GetRescource view) {
        super(view);
    }

    @Override
    public void initModel() {
        getRecourceModel = new GetRecourceModelImpl();
    }

    public void getRecource(GetResourceRequest request){
        // The listener is built without the view; the base onSuccess and onFailure run before the
        // view callbacks.
        getRecourceModel.getRecource(request, new TransactionListener() {
            @Override
            public void onSuccess(String oResult) {
                super.onSuccess(oResult);
                mView.getRecourceCallBack(JsonUtils.deserialize(oResult,GetResouceResponse.class));

            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getRecourceError();
            }
        });

    }




}
