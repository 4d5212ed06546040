/*
 * Handles the settings screen's logout and unsubscribe requests through one SettingsModelImpl
 * created in initModel, which must run before either call. The two paths are wired differently.
 * Logout uses a listener built without the view and parses the reply with readResponse.
 * Unsubscribe passes the view to its listener, runs base success handling first and deserializes
 * the reply into UnsubscribeResponse.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.model.ISettingsModel;
import com.alvolio.music.modules.personal.model.SettingsModelImpl;
import com.alvolio.music.modules.personal.view.ISettingsView;
import com.alvolio.music.modules.personal.vo.request.LogoutRequest;
import com.alvolio.music.modules.personal.vo.request.UnsubscribeRequest;
import com.alvolio.music.modules.personal.vo.response.LogoutResponse;
import com.alvolio.music.modules.personal.vo.response.UnsubscribeResponse;
import com.alvolio.music.utils.JsonUtils;

public class SettingsPresenterImpl extends BasePresenter<ISettingsView> implements ISettingsPresenter {

    private ISettingsModel iSettingsModel;

    public SettingsPresenterImpl(ISettingsView iSettingsView) {
        super(iSettingsView);
    }

    @Override
    public void initModel() {
        iSettingsModel = new SettingsModelImpl();
    }


    @Override
    public void logout(LogoutRequest request) {
        // Only onSuccess is overridden here, so logoutCallback is called only when the request
        // succeeds, and failures use TransactionListener's default handling.
        iSettingsModel.logout(request, new TransactionListener() {
            @Override
            public void onSuccess(String json) {
                LogoutResponse response = new LogoutResponse();
                response = JsonUtils.readResponse(response, json);
                mView.logoutCallback(response);
            }
        });
    }

    @Override
    public void unsubscribe(UnsubscribeRequest request) {
        iSettingsModel.unsubscribe(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String json) {
                // Base success handling runs before the reply is parsed, unlike the logout path,
                // which skips it.
                super.onSuccess(json);
                UnsubscribeResponse response = JsonUtils.deserialize(json, UnsubscribeResponse.class);
                mView.unsubscribeCallback(response);
            }

            // Delegates straight to the base failure handling, so unsubscribeCallback is not
            // called when the request fails.
            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
            }
        });
    }

}
