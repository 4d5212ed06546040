/*
 * Sends an unlock-game request and returns a parsed GetUnlockGameResponse to the UnlockGameView,
 * or signals an error. unlockGame depends on initModel having created the model.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.IUnlockGameModel;
import com.alvolio.music.modules.pk.model.UnlockGameModelImpl;
import com.alvolio.music.modules.pk.view.UnlockGameView;
import com.alvolio.music.modules.pk.vo.request.GetUnlockGameRequest;
import com.alvolio.music.modules.pk.vo.response.GetUnlockGameResponse;
import com.alvolio.music.utils.JsonUtils;

public class UnlockGamePresenterImpl extends BasePresenter<UnlockGameView> implements IUnlockGamePresenter {

    /**
     * Unlike the other presenters, this field is public, so outside code can read or replace the
     * model. Any replacement must be non-null before unlockGame runs.
     */
    public IUnlockGameModel mIUnlockGameModel;

    public UnlockGamePresenterImpl(UnlockGameView view) {
        super(view);
    }

    @Override
    public void unlockGame(GetUnlockGameRequest request) {
        // The listener is created without the view, unlike the puzzle presenters, so the view
        // reaches the base listener only through what BasePresenter supplies.
        mIUnlockGameModel.unlockGame(request, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply is deserialized with deserializeWithNull before it goes to
                // unlockGameCallback.
                mView.unlockGameCallback(JsonUtils.deserializeWithNull(result,GetUnlockGameResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                mView.unlockGameCallError();
            }
        });
    }

    @Override
    public void initModel() {
        mIUnlockGameModel = new UnlockGameModelImpl();
    }
}
