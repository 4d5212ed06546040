/*
 * Requests the eye-color power leaderboard and passes the parsed response to the view.
 * getEyeColorPowerBill forwards the request to the model with a TransactionListener built without
 * the view. On success the text is converted with deserializeWithNull into
 * GetEyeColorPowerBillResponse and delivered to getEyeColorPowerBillCallback. initModel is the
 * only place the model is created.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.EyeColorPowerBillModelImpl;
import com.alvolio.music.modules.pk.view.EyesColorPowerBillView;
import com.alvolio.music.modules.pk.vo.request.GetEyeColorPowerBillRequest;
import com.alvolio.music.modules.pk.vo.response.GetEyeColorPowerBillResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * @Description:获得color能量的排行榜页面
 */

public class EyeColorPowerBillPresenter extends BasePresenter<EyesColorPowerBillView> {
    //color能量排行榜model
    private EyeColorPowerBillModelImpl eyeColorPowerBillModelImpl;

    public EyeColorPowerBillPresenter(EyesColorPowerBillView view) {
        super(view);
    }

    /**
     * @Description:获取color能量的排行榜请求数据
     */
    public void getEyeColorPowerBill(GetEyeColorPowerBillRequest getEyeColorPowerBillRequest) {
        eyeColorPowerBillModelImpl.getEyeColorPowerBill(getEyeColorPowerBillRequest, new TransactionListener() {
            /**
             * @Description:获取color能量排行榜页面相应数据的功能
             */
            @Override
            public void onSuccess(String strInfo) {
                super.onSuccess(strInfo);
                // super.onSuccess runs first, so the base listener handles the raw string before
                // the view sees the parsed object.
                mView.getEyeColorPowerBillCallback(JsonUtils.deserializeWithNull(strInfo, GetEyeColorPowerBillResponse.class));
            }

            /**
             * @Description:获取color能量排行榜错误数据的功能
             */
            @Override
            public void onFailure(NetWorkException exception) {
                // On failure only the superclass handling runs; nothing is passed on to the view.
                super.onFailure(exception);
            }
        });
    }

    /**
     * @Description: 实例化model
     */
    @Override
    public void initModel() {
        eyeColorPowerBillModelImpl = new EyeColorPowerBillModelImpl();
    }


}
