/*
 * Sends a login request through the model and passes either the parsed LoginResponse or a fixed
 * error code to the view. login reads iDoLoginModel, which only initModel assigns, so initModel
 * must have run first or login throws a NullPointerException.
 */
package com.alvolio.music.modules.login.presenter;

import android.os.Handler;
import android.os.Message;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.model.DoLoginModelImpl;
import com.alvolio.music.modules.login.model.IDoLoginModel;
import com.alvolio.music.modules.login.view.IDoLoginView;
import com.alvolio.music.modules.login.vo.request.LoginRequest;
import com.alvolio.music.modules.login.vo.response.LoginResponse;
import com.alvolio.music.utils.JsonUtils;

public class DoLoginPresenterImpl extends BasePresenter<IDoLoginView> implements IDoLoginPresenter {

    private IDoLoginModel iDoLoginModel;

    public DoLoginPresenterImpl(IDoLoginView mView) {
        super(mView);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @Override
    public void login(LoginRequest loginRequest) {
        iDoLoginModel.login(loginRequest, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed with JsonUtils.deserialize and handed to loginCallback as
                // is, with no null or code check at this level.
                LoginResponse loginResponse = JsonUtils.deserialize(result, LoginResponse.class);
                mView.loginCallback(loginResponse);
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // Every network failure maps to the single code -2, so the view cannot tell
                // failure causes apart from this value alone.
                mView.loginErrorCallback(-2);
            }
        });

    }

    /**
     * Although it appears after login in the file, this must be called before login, since it
     * creates the model login uses.
     */
    @Override
    public void initModel() {
        iDoLoginModel = new DoLoginModelImpl();
    }
}
