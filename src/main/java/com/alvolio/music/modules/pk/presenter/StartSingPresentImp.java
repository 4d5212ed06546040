/*
 * Requests the information needed to start a singing round and hands a parsed StartSongResponse to
 * the StartSongView. initModel must create the model before startSingInfo is called.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.StartSingModelImp;
import com.alvolio.music.modules.pk.view.StartSongView;
import com.alvolio.music.modules.pk.vo.StartSingRequest;
import com.alvolio.music.modules.pk.vo.StartSongResponse;
import com.alvolio.music.utils.JsonUtils;

public class StartSingPresentImp extends BasePresenter<StartSongView> {
    /**
     * This field has package-private access and holds null until initModel assigns it.
     */
    StartSingModelImp modelImp;

    public StartSingPresentImp(StartSongView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        modelImp = new StartSingModelImp();
    }

    public void startSingInfo(StartSingRequest request){
        // The listener receives the view, as in the puzzle presenters. Each callback runs its
        // super method before it notifies the view.
        modelImp.startSingInfo(request, new TransactionListener(mView){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply is parsed with JsonUtils.deserialize into StartSongResponse, and only
                // that object reaches startSongCallBack.
                mView.startSongCallBack(JsonUtils.deserialize(result,StartSongResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                mView.startSongInfoError();
            }
        });
    }
}
