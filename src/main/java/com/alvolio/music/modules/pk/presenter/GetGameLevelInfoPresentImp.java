/*
 * Fetches game level information and routes the outcome to the view. getThroughLevelInfo sends the
 * request through the model and gives the listener the view itself. Success text becomes a
 * GetGameLevelInfoResponse for getGameLevelInfoCallBack. A NetWorkException ends in
 * getGameLevelInfoError once the base listener has run.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GetGameLevelInfoModelImp;
import com.alvolio.music.modules.pk.view.GetGameLevelInfoView;
import com.alvolio.music.modules.pk.vo.request.GetGameLevelInfoRequest;
import com.alvolio.music.modules.pk.vo.response.GetGameLevelInfoResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetGameLevelInfoPresentImp extends BasePresenter<GetGameLevelInfoView> {


    /**
     * Assigned only in initModel, which must precede getThroughLevelInfo.
     */
    GetGameLevelInfoModelImp modelImp;

    public GetGameLevelInfoPresentImp(GetGameLevelInfoView view) {
        super(view);
    }

    @Override
    public void initModel() {
        modelImp = new GetGameLevelInfoModelImp();
    }

    /**
     * 根据波段ID获取关卡列表及关卡对应的信息
     */
    public void getThroughLevelInfo(GetGameLevelInfoRequest request) {
        // Unlike the listeners built with no argument in some other presenters here, this one
        // receives mView in its constructor.
        modelImp.getThroughLevelInfo(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String strInfo) {
                super.onSuccess(strInfo);
                mView.getGameLevelInfoCallBack(JsonUtils.deserialize(strInfo, GetGameLevelInfoResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                mView.getGameLevelInfoError();
            }
        });
    }
}
