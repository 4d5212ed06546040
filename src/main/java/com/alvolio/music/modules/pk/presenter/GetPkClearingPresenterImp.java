/*
 * Requests the PK clearing result and reports it to the view. getPKClearing sends the request to
 * the model with a listener created without the view. Success text is parsed into
 * GetPKClearingResponse for getPkClearingCallback. A failure calls getPkClearingError after the
 * base handling.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GetPkClearingModel;
import com.alvolio.music.modules.pk.view.GetPkClearingView;
import com.alvolio.music.modules.pk.vo.request.PKClearingRequest;
import com.alvolio.music.modules.pk.vo.response.GetPKClearingResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetPkClearingPresenterImp extends BasePresenter<GetPkClearingView> {

    /**
     * Public, unlike the other presenters' model fields, but still set only in initModel, which
     * must run before getPKClearing.
     */
    public GetPkClearingModel model;

    public GetPkClearingPresenterImp(GetPkClearingView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new GetPkClearingModel();
    }

    public void getPKClearing(PKClearingRequest request) {
        model.getPkClearing(request, new TransactionListener() {
            @Override
            public void onSuccess(String strInfo) {
                super.onSuccess(strInfo);
               mView.getPkClearingCallback(JsonUtils.deserialize(strInfo,GetPKClearingResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
               mView.getPkClearingError();
            }
        });

    }
}
