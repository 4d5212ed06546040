/*
 * Requests the piano leaderboard and passes either the result or a failure notice to the view.
 * getPanioBillModeData sends the request through the model with a TransactionListener built with
 * the view. Success text is converted by deserializeWithNull into GetPanioGameBillResponse for
 * getPanioGameBillCallBack. A NetWorkException triggers getPanioGameBillError after the base
 * handling. The model is created only in initModel, which must run before any request.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GetPanioBillModelImp;
import com.alvolio.music.modules.pk.view.IPanioGameBillboradView;
import com.alvolio.music.modules.pk.vo.request.GetPanioBillRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioGameBillResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * @Description:获得钢琴的排行榜页面
 */

public class GetPanioBillPresenterImp extends BasePresenter<IPanioGameBillboradView> {
    //挑战榜单model
    private GetPanioBillModelImp getPanioBillModel;

    public GetPanioBillPresenterImp(IPanioGameBillboradView view) {
        super(view);
    }

    /**
     * @Description:获取钢琴排行榜请求数据
     */
    public void getPanioBillModeData(GetPanioBillRequest request) {
        getPanioBillModel.getPanioBillData(request, new TransactionListener(mView) {
            /**
             * @Description:获取钢琴榜单页面相应数据的功能
             */
            @Override
            public void onSuccess(String strInfo) {
                super.onSuccess(strInfo);
                mView.getPanioGameBillCallBack(JsonUtils.deserializeWithNull(strInfo, GetPanioGameBillResponse.class));
            }

            /**
             * @Description:获取钢琴榜单页面错误数据的功能
             */
            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                // Unlike the other leaderboard presenters here, this one gives the view an
                // explicit error callback.
                mView.getPanioGameBillError();
            }
        });
    }

    /**
     * @Description: 实例化model
     */
    @Override
    public void initModel() {
        getPanioBillModel = new GetPanioBillModelImp();
    }
}
