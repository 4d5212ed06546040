/*
 * Fetches the daily task list and claims the daily task reward through a DayTaskModelImpl, turning
 * each JSON reply into a typed response for the IDayTaskView. The model field is set only in
 * initModel, which has to run before either request.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.model.DayTaskModelImpl;
import com.alvolio.music.modules.main.view.IDayTaskView;
import com.alvolio.music.modules.main.vo.response.DayTaskResponse;
import com.alvolio.music.modules.main.vo.response.RewardResponse;
import com.alvolio.music.utils.JsonUtils;

public class DayTaskPresenterImpl extends BasePresenter<IDayTaskView> {

    public DayTaskModelImpl mDayTaskModelImpl;

    public DayTaskPresenterImpl(IDayTaskView view) {
        super(view);
    }

    @Override
    public void initModel() {
        this.mDayTaskModelImpl = new DayTaskModelImpl();
    }

    public void getDayTask(){
        // This listener is built without the view, unlike the one in getDayTaskReward.
        mDayTaskModelImpl.dayTask(new TransactionListener() {
            @Override
            public void onSuccess(String oResult) {
                super.onSuccess(oResult);
                mView.getDayTaskCallback(JsonUtils.deserialize(oResult,DayTaskResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                // On failure only the base listener's handling runs and the view gets no call,
                // whereas the reward request reports getDayTaskRewardError.
                super.onFailure(e);
            }
        });
    }
    public void getDayTaskReward(){
        mDayTaskModelImpl.getDayTaskReward(new TransactionListener(mView) {
            @Override
            public void onSuccess(String oResult) {
                super.onSuccess(oResult);
                // The reward reply is read as a RewardResponse, the same type DaySignPresenterImpl
                // uses for its full-sign reward.
                mView.getDayTaskRewardCallback(JsonUtils.deserialize(oResult,RewardResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getDayTaskRewardError();
            }
        });
    }
}
