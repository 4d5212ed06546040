/*
 * Unlocks a level in the level-through mode. unlockThroughLevel sends an UnLockChuanguanRequest
 * through the model, and the reply becomes an UnlockLevelResponse for the view. initModel must run
 * first to create the model.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.UnlockThroughLevelModel;
import com.alvolio.music.modules.pk.view.UnlockThroughLevelView;
import com.alvolio.music.modules.pk.vo.UnLockChuanguanRequest;
import com.alvolio.music.modules.pk.vo.response.UnlockLevelResponse;
import com.alvolio.music.utils.JsonUtils;

public class UnlockThroughLevelPresenterImp extends BasePresenter<UnlockThroughLevelView> {
    /**
     * This field is private and is set only by initModel, so unlockThroughLevel fails on a null
     * model if initModel has not run.
     */
    private UnlockThroughLevelModel model;
    public UnlockThroughLevelPresenterImp(UnlockThroughLevelView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        model = new UnlockThroughLevelModel();
    }

    public void unlockThroughLevel(UnLockChuanguanRequest request){
        // Like the unlock-game presenter, this one builds its listener with no view argument.
        model.unlockThroughLevel(request, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // JsonUtils.deserialize maps the reply to UnlockLevelResponse, and the view
                // receives the typed object.
                mView.unlockLevelCallBack(JsonUtils.deserialize(result,UnlockLevelResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                mView.unlockLevelError();
            }
        });
    }
}
