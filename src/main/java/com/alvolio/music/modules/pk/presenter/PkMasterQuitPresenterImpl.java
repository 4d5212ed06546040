/*
 * Sends a quit request for a PK master game through a model and passes the parsed reply to the
 * view. The model is set in initModel, which must run before pkMasterQiutGame. The listener is
 * constructed with the view.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.IPkMasterQuitModel;
import com.alvolio.music.modules.pk.model.PkMasterQuitModelImpl;
import com.alvolio.music.modules.pk.view.PkMasterQuitView;
import com.alvolio.music.modules.pk.vo.PkMasterQuitRequest;
import com.alvolio.music.modules.pk.vo.PkMasterQuitRespose;
import com.alvolio.music.utils.JsonUtils;

public class PkMasterQuitPresenterImpl extends BasePresenter<PkMasterQuitView> {
    private IPkMasterQuitModel mIPkMasterQuitModel;

    public PkMasterQuitPresenterImpl(PkMasterQuitView mview) {
        super(mview);
    }

    @Override
    public void initModel() {
        mIPkMasterQuitModel = new PkMasterQuitModelImpl();
    }
    public void pkMasterQiutGame(PkMasterQuitRequest request) {
        mIPkMasterQuitModel.pkMasterQuitGame(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply becomes a PkMasterQuitRespose through deserialize.
                mView.pkMasterQuitGameCallback(JsonUtils.deserialize(result,PkMasterQuitRespose.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
            }
        });
    }
}
