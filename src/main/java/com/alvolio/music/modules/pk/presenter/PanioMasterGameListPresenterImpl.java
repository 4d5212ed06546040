/*
 * Fetches the Panio master game list and unlocks single games, both through one model created in
 * initModel, which must run before either call. Each reply's JSON is parsed into its own response
 * type and passed to a matching view callback. Each failure runs the base handling and then a
 * matching view error hook. The list request builds its listener with the view, while the unlock
 * request uses the no-argument listener.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.IPanioMasterGameListModel;
import com.alvolio.music.modules.pk.model.PanioMasterGameListModelImpl;
import com.alvolio.music.modules.pk.view.PanioMasterListView;
import com.alvolio.music.modules.pk.vo.request.GetPanioMasterListRequest;
import com.alvolio.music.modules.pk.vo.request.GetUnlockPanioMasterGameRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioMasterGameResponse;
import com.alvolio.music.modules.pk.vo.response.GetUnlockPanioMasterGameResponse;
import com.alvolio.music.utils.JsonUtils;

public class PanioMasterGameListPresenterImpl extends BasePresenter<PanioMasterListView> implements
        IPanioMasterGameListPresenter {
    private IPanioMasterGameListModel mIPanioMasterGameListModel;

    public PanioMasterGameListPresenterImpl(PanioMasterListView mview) {
        super(mview);
    }

    @Override
    public void initModel() {
        mIPanioMasterGameListModel = new PanioMasterGameListModelImpl();
    }

    @Override
    public void getPanioMasterGameList(GetPanioMasterListRequest getPanioMasterListRequest) {
        mIPanioMasterGameListModel.getPanioGameList(getPanioMasterListRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Parsed with deserialize, not deserializeWithNull, into
                // GetPanioMasterGameResponse.
                mView.getPanioMasterGameListCallback(JsonUtils.deserialize(result, GetPanioMasterGameResponse
                        .class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                mView.getPanioMasterGameListError();
            }
        });
    }

    @Override
    public void unLockPanioMasterGame(GetUnlockPanioMasterGameRequest getUnlockPanioMasterGameRequest) {
        // Same shape as the list request, but the listener is built without the view.
        mIPanioMasterGameListModel.unLockPanioMasterGame(getUnlockPanioMasterGameRequest, new TransactionListener
                () {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The unlock reply is parsed as GetUnlockPanioMasterGameResponse for the view.
                mView.unLockPanioMasterGameCallBack(JsonUtils.deserialize(result,
                        GetUnlockPanioMasterGameResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                // Base handling runs before the view's unlock error hook.
                mView.unLockPanioMasterGameError();
            }
        });
    }
}
