/*
 * Fetches a shop's details and its course list for a GetShopDetailView, both keyed by the same
 * GetShopDetailRequest. Each public method starts a separate call on GetShopDetailModelImp. The
 * two calls complete independently, so the view may receive either callback first. Successful
 * results are parsed with JsonUtils into GetShopDetailResponse or GetShopCourseResponse before
 * reaching the view.
 */
package com.alvolio.music.modules.musicMap.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.musicMap.model.GetShopDetailModelImp;
import com.alvolio.music.modules.musicMap.view.GetShopDetailView;
import com.alvolio.music.modules.musicMap.vo.GetShopCourseResponse;
import com.alvolio.music.modules.musicMap.vo.GetShopDetailRequest;
import com.alvolio.music.modules.musicMap.vo.GetShopDetailResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetShopDetailPresentImp extends BasePresenter<GetShopDetailView> {
    private GetShopDetailModelImp getShopDetailModelImp;

    public GetShopDetailPresentImp(GetShopDetailView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        getShopDetailModelImp = new GetShopDetailModelImp();
    }

    public void getShopDetail(GetShopDetailRequest request) {
        getShopDetailModelImp.getShopDetail(request, new TransactionListener() {
            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getShopDetailError();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mView.getShopDetailCallBack(JsonUtils.deserializeWithNull(result,
                        GetShopDetailResponse.class));
            }
        });
    }

    /**
     * Uses the model's getShopDetailList call with the same request type as getShopDetail, so one
     * request carrying shop_id can serve both calls.
     */
    public void getShopCourseList(GetShopDetailRequest request){
        getShopDetailModelImp.getShopDetailList(request, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mView.getShopCourseCallBack(JsonUtils.deserializeWithNull(result,
                        GetShopCourseResponse.class));
            }

            // A failure here goes only to the base listener; the view gets no callback for this
            // case.
            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
            }
        });
    }
}
