/*
 * Loads home-page ad data through the IGetHomeAdsDataModel interface, backed by the
 * GetHomeAdsDataModelImpl created in initModel. getHomeAdsData sends the caller's request and
 * deserializes a successful JSON reply into a GetHomeAdsDataResponse for the view. On failure it
 * calls getHomeAdsDataError after the base failure handling.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.model.GetHomeAdsDataModelImpl;
import com.alvolio.music.modules.main.model.IGetHomeAdsDataModel;
import com.alvolio.music.modules.main.view.IGetHomeAdsDataView;
import com.alvolio.music.modules.main.vo.request.GetHomeAdsDataRequest;
import com.alvolio.music.modules.main.vo.response.GetHomeAdsDataResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 获取首页广告
 */
public class GetHomeAdsDataPresenterImpl extends BasePresenter<IGetHomeAdsDataView> implements IGetHomeAdsDataPresenter {
    /**
     * Typed by its interface, so initModel is the single place that picks the implementation, and
     * the field is null until then.
     */
    private IGetHomeAdsDataModel mGetHomeAdsDataModel;
    public GetHomeAdsDataPresenterImpl(IGetHomeAdsDataView view) {
        super(view);
    }

    @Override
    public void initModel() {
        mGetHomeAdsDataModel = new GetHomeAdsDataModelImpl();
    }

    @Override
    public void getHomeAdsData(GetHomeAdsDataRequest request) {
        // Unlike some presenters in this package, this listener is built with the view passed in.
        mGetHomeAdsDataModel.getHomeAdsData(request, new TransactionListener(mView){
            @Override
            public void onSuccess(String oResult) {
                super.onSuccess(oResult);
                mView.getHomeAdsDataCallback(JsonUtils.deserialize(oResult,GetHomeAdsDataResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getHomeAdsDataError();
            }
        });
    }
}
