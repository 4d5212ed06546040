/*
 * Sends a PK master match request through a model and reports the parsed reply or an error to the
 * view. The request carries no parameters, and pkMasterMatch sends it with the no-argument
 * listener. The model is built in initModel, which must run first.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.IPkMasterMatchModel;
import com.alvolio.music.modules.pk.model.PkMasterMatchModelImpl;
import com.alvolio.music.modules.pk.view.PkMasterMatchView;
import com.alvolio.music.modules.pk.vo.PkMasterMatchResponse;
import com.alvolio.music.utils.JsonUtils;

public class PkMasterMatchPresenterImpl extends BasePresenter<PkMasterMatchView> {
    private IPkMasterMatchModel mIPkMasterMatchModel;

    public PkMasterMatchPresenterImpl(PkMasterMatchView mview) {
        super(mview);
    }

    @Override
    public void initModel() {
        mIPkMasterMatchModel = new PkMasterMatchModelImpl();
    }

    public void pkMasterMatch() {
        mIPkMasterMatchModel.pkMasterMatchGame(new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply is parsed with deserialize into PkMasterMatchResponse.
                mView.pkMasterMatchGameCallback(JsonUtils.deserialize(result,PkMasterMatchResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                // Base handling runs first, then the view's match error hook.
                super.onFailure(exception);
                mView.pkMasterMatchGameError();
            }
        });
    }
}
