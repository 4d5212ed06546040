/*
 * Runs the daily sign-in and full-sign reward requests through a DaySignModelImpl and reports each
 * outcome to the IDaySignView. Each method gives the model an anonymous TransactionListener. After
 * the base listener's own handling, that listener either turns the JSON text into a response
 * object for the view's success callback or calls the view's error callback.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.model.DaySignModelImpl;
import com.alvolio.music.modules.main.view.IDaySignView;
import com.alvolio.music.modules.main.vo.response.DaySignResponse;
import com.alvolio.music.modules.main.vo.response.RewardResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 签到presenter
 */
public class DaySignPresenterImpl extends BasePresenter<IDaySignView>{
    /**
     * Null until initModel assigns it, so daySign and fullSignReward depend on initModel having
     * run first.
     */
    public DaySignModelImpl mDaySignModel;

    public DaySignPresenterImpl(IDaySignView view) {
        super(view);
    }

    @Override
    public void initModel() {
        mDaySignModel = new DaySignModelImpl();
    }

    /**
     * 每日签到
     */
    public void daySign() {
        mDaySignModel.daySign(new TransactionListener() {
            @Override
            public void onSuccess(String oResult) {
                super.onSuccess(oResult);
                // super.onSuccess runs first; only then is the raw JSON deserialized into a
                // DaySignResponse for the view.
                mView.daySignCallback(JsonUtils.deserialize(oResult,DaySignResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.daySignError();
            }
        });
    }

    /**
     * 获取满签的奖励
     */
    public void fullSignReward() {
        mDaySignModel.fullSignReward(new TransactionListener() {
            @Override
            public void onSuccess(String oResult) {
                super.onSuccess(oResult);
                // Same pattern as daySign, but the reply body is read as a RewardResponse.
                mView.fullSignRewardCallback(JsonUtils.deserialize(oResult,RewardResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.fullSignRewardError();
            }
        });
    }
}
