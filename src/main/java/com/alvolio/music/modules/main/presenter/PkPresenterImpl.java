/*
 * Requests the PK game list and claims game rewards through IPkModel, with PkModelImpl supplied by
 * initModel, and reports both to the IPkView. Each call forwards the caller's request with a
 * listener built without the view. On success the JSON is deserialized into GetPkGameListResponse
 * or GetGameRewardResponse; on failure the matching error callback runs after the base listener's
 * handling.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.model.IPkModel;
import com.alvolio.music.modules.main.model.PkModelImpl;
import com.alvolio.music.modules.main.view.IPkView;
import com.alvolio.music.modules.main.vo.request.GetGameRewardRequest;
import com.alvolio.music.modules.main.vo.request.GetPkGameListRequest;
import com.alvolio.music.modules.main.vo.response.GetGameRewardResponse;
import com.alvolio.music.modules.main.vo.response.GetPkGameListResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * description: pk的presenter实现
 */
public class PkPresenterImpl extends BasePresenter<IPkView> implements IPkPresenter {
    /**
     * Null until initModel runs, so both request methods depend on it having been called.
     */
    private IPkModel iPkModel;

    public PkPresenterImpl(IPkView view) {
        super(view);
    }

    @Override
    public void getPkGameList(GetPkGameListRequest getPkGameListRequest) {
        iPkModel.getPkGameList(getPkGameListRequest, new TransactionListener() {
            @Override
            public void onSuccess(String oResult) {
                super.onSuccess(oResult);
                mView.getPkGameListCallback(JsonUtils.deserialize(oResult,GetPkGameListResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getPkGameListError();
            }
        });

    }

    @Override
    public void getGameReward(GetGameRewardRequest request) {
        // The interface method getGameReward maps to the model's getReward, so the names differ
        // across the two layers.
        iPkModel.getReward(request, new TransactionListener() {
            @Override
            public void onSuccess(String oResult) {
                super.onSuccess(oResult);
                // The view callback is getRewardCallBack with a capital B, unlike
                // getPkGameListCallback above.
                mView.getRewardCallBack(JsonUtils.deserialize(oResult,GetGameRewardResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getRewardError();
            }
        });

    }

    @Override
    public void initModel() {
        iPkModel = new PkModelImpl();
    }
}
