/*
 * Connects a pay view to PayModelImpl. Each purchase method passes its request to the model. On
 * success it deserializes the raw JSON into the matching response type and hands the result to the
 * view's callback. iPayModel is assigned only in initModel, which must have run before buyPackage
 * or bugVip.
 */
package com.alvolio.music.modules.VIP.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.VIP.model.IPayModel;
import com.alvolio.music.modules.VIP.model.PayModelImpl;
import com.alvolio.music.modules.VIP.view.IPayView;
import com.alvolio.music.modules.VIP.vo.request.BuyPackageRequest;
import com.alvolio.music.modules.VIP.vo.request.BuyVipRequest;
import com.alvolio.music.modules.VIP.vo.response.BuyPackageResponse;
import com.alvolio.music.modules.VIP.vo.response.BuyVipResponse;
import com.alvolio.music.utils.JsonUtils;

public class PayPresenterImpl extends BasePresenter<IPayView> implements IPayPresenter {
    private IPayModel iPayModel;
    public PayPresenterImpl(IPayView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iPayModel = new PayModelImpl(mView);
    }

    @Override
    public void buyPackage(BuyPackageRequest request) {
        // The listener is built with the view, and super.onSuccess runs before the view callback,
        // so TransactionListener's own success handling comes first.
        iPayModel.buyPackage(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                mView.buyPackageCallback(JsonUtils.deserialize(response, BuyPackageResponse.class));
            }
        });
    }


    @Override
    public void bugVip(BuyVipRequest request) {
        // Follows the same flow as buyPackage, but deserializes into BuyVipResponse and calls
        // buyVipCallback.
        iPayModel.bugVip(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                mView.buyVipCallback(JsonUtils.deserialize(response, BuyVipResponse.class));
            }
        });
    }
}
