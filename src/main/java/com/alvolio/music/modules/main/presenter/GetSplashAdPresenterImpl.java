/*
 * Requests the splash-screen ad with a caller-supplied GetSplashAdRequest through
 * GetSplashAdModelImpl and reports to the IGetSplashAdView. The model is private and assigned only
 * in initModel. A success is deserialized into GetSplashAdResponse and a failure triggers
 * getSplashAdError, each after the base listener's own handling.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.model.GetSplashAdModelImpl;
import com.alvolio.music.modules.main.view.IGetSplashAdView;
import com.alvolio.music.modules.main.vo.request.GetSplashAdRequest;
import com.alvolio.music.modules.main.vo.response.GetSplashAdResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 开屏广告的presenter
 */
public class GetSplashAdPresenterImpl extends BasePresenter<IGetSplashAdView>{
    private GetSplashAdModelImpl mGetSplashAdModel;

    public GetSplashAdPresenterImpl(IGetSplashAdView view) {
        super(view);
    }

    @Override
    public void initModel() {
        mGetSplashAdModel = new GetSplashAdModelImpl();
    }
    public void getSplashAdsData(GetSplashAdRequest request){
        // The listener receives the view at construction, as in getHomeAdsData.
        mGetSplashAdModel.getSplashAd(request, new TransactionListener(mView){
            @Override
            public void onSuccess(String oResult) {
                super.onSuccess(oResult);
                mView.getSplashAdCallback(JsonUtils.deserialize(oResult,GetSplashAdResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getSplashAdError();
            }
        });
    }

}
