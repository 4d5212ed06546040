/*
 * Starts a PK master game against a robot through a model and reports the parsed reply or an error
 * to the view. The request takes no parameters and uses the no-argument listener. The model is
 * built in initModel, which must run before pkMasterWithRobot.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.IPkMasterWithRobotModel;
import com.alvolio.music.modules.pk.model.PkMasterWithRobotModelImpl;
import com.alvolio.music.modules.pk.view.PkMasterWithRobotView;
import com.alvolio.music.modules.pk.vo.PkMasterWithRobotResponse;
import com.alvolio.music.utils.JsonUtils;

public class PkMasterWithRobotPresenterImpl extends BasePresenter<PkMasterWithRobotView>{
    private IPkMasterWithRobotModel mIPkMasterWithRobotModel;

    public PkMasterWithRobotPresenterImpl(PkMasterWithRobotView mview) {
        super(mview);
    }

    @Override
    public void initModel() {
        mIPkMasterWithRobotModel = new PkMasterWithRobotModelImpl();
    }

    public void pkMasterWithRobot() {
        mIPkMasterWithRobotModel.pkMasterWithRobotGame(new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // deserialize turns the reply into a PkMasterWithRobotResponse for the view.
                mView.pkMasterWithRobotCallback(JsonUtils.deserialize(result,PkMasterWithRobotResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                // Base handling runs first, then the view's error hook.
                super.onFailure(exception);
                mView.pkMasterWithRobotError();
            }
        });
    }
}
