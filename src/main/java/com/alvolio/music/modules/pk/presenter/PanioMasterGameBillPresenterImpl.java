/*
 * Requests a Panio master game bill through a model and reports the outcome to the view. On
 * success the view gets the parsed reply, and on failure it gets an error hook. The model is
 * created in initModel, which must run before getPanioMasterGameBill. The listener is constructed
 * with the view passed in.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.IPanioMasterGameBillModel;
import com.alvolio.music.modules.pk.model.PanioMasterGameBillModelImpl;
import com.alvolio.music.modules.pk.view.PanioMasterBillView;
import com.alvolio.music.modules.pk.vo.request.GetPanioMasterGameBillRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioMasterGameBillResponse;
import com.alvolio.music.utils.JsonUtils;

public class PanioMasterGameBillPresenterImpl extends BasePresenter<PanioMasterBillView> implements
        IPanioMasterGameBillPresenter {
    private IPanioMasterGameBillModel mIPanioMasterGameBillModel;

    public PanioMasterGameBillPresenterImpl(PanioMasterBillView mview) {
        super(mview);
    }

    @Override
    public void initModel() {
        mIPanioMasterGameBillModel = new PanioMasterGameBillModelImpl();
    }

    @Override
    public void getPanioMasterGameBill(GetPanioMasterGameBillRequest request) {
        mIPanioMasterGameBillModel.getPanioMasterGameBill(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The raw JSON is parsed with deserializeWithNull into
                // GetPanioMasterGameBillResponse before the view sees it.
                mView.getPanioMasterGameBillCallback(JsonUtils.deserializeWithNull(result,
                        GetPanioMasterGameBillResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                // The base handling runs first, then the view's error hook.
                super.onFailure(exception);
                mView.getPanioMasterGameBillError();
            }
        });
    }
}
