/*
 * Implements ILoginPresenter by forwarding getYzm and check requests to LoginModelImpl and passing
 * each parsed reply to the matching view callback. The model and every listener are built with the
 * view. Only onSuccess is overridden, so failures are handled by TransactionListener's own
 * onFailure. initModel must run before either call.
 */
package com.alvolio.music.modules.login.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.LoginJsonUtils;
import com.alvolio.music.modules.login.model.ILoginModel;
import com.alvolio.music.modules.login.model.LoginModelImpl;
import com.alvolio.music.modules.login.view.ILoginView;
import com.alvolio.music.modules.login.vo.request.CheckYzmRequest;
import com.alvolio.music.modules.login.vo.request.GetYzmRequest;
import com.alvolio.music.modules.login.vo.response.GetYzmResponse;

public class LoginPresenterImpl extends BasePresenter<ILoginView> implements ILoginPresenter {

    /**
     * Package-private; null until initModel assigns it.
     */
    ILoginModel iLoginModel;

    public LoginPresenterImpl(ILoginView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iLoginModel = new LoginModelImpl(mView);
    }

    @Override
    public void getYzm(GetYzmRequest getYzmRequest) {
        iLoginModel.getYzm(getYzmRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // LoginJsonUtils.readGetYzmResponse parses the reply, and the result reaches
                // getYzmCallback with no null check here.
                GetYzmResponse getYzmResponse = LoginJsonUtils.readGetYzmResponse(result);
                mView.getYzmCallback(getYzmResponse);
            }
        });
    }

    @Override
    public void check(CheckYzmRequest checkYzmRequest) {
        iLoginModel.check(checkYzmRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The parsed check result goes straight to checkYzmCallback; any code or null
                // check is left to the view.
                mView.checkYzmCallback(LoginJsonUtils.readCheckYzmResponse(result));
            }
        });
    }
}
