/*
 * Connects an appreciation detail view to the network: GetAppreciationDetail sends the request
 * through GetAppreciationDetailModelImpl, and an anonymous listener turns the reply into a view
 * callback. The model is created only in initModel, so that method has to run before the first
 * request. On success the JSON text is parsed into GetAppreciationkResponse; on failure the view
 * gets a callback with no arguments, so the exception does not reach it.
 */
package com.alvolio.music.modules.eBook.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.eBook.model.GetAppreciationDetailModelImpl;
import com.alvolio.music.modules.eBook.view.GetAppreciationDetailView;
import com.alvolio.music.modules.eBook.vo.GetAppreciationDetailRequest;
import com.alvolio.music.modules.eBook.vo.GetAppreciationkResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetAppreciationDetailPresenterImpl extends BasePresenter<GetAppreciationDetailView> {
    /**
     * Stays null until initModel runs, and one instance is reused for every request from this
     * presenter.
     */
    private GetAppreciationDetailModelImpl mGetAppreciationDetailModel;

    public GetAppreciationDetailPresenterImpl(GetAppreciationDetailView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        mGetAppreciationDetailModel = new GetAppreciationDetailModelImpl();
    }


    /**
     * Ends in GetAppreciationDetailCallBack or GetAppreciationDetailError.
     */
    public void GetAppreciationDetail(GetAppreciationDetailRequest request) {
        // The listener is built with the view, and its overrides reach that view through the outer
        // presenter's mView.
        mGetAppreciationDetailModel.GetppreciationDetail(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Parses with JsonUtils.deserialize, not deserializeWithNull as most presenters
                // here do, and runs after the base listener's onSuccess.
                GetAppreciationDetailPresenterImpl.this.mView.GetAppreciationDetailCallBack(JsonUtils.deserialize(result, GetAppreciationkResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                // The base handling gets the exception first, and the view is told only that the
                // request failed.
                super.onFailure(exception);
                GetAppreciationDetailPresenterImpl.this.mView.GetAppreciationDetailError();
            }
        });
    }
}
