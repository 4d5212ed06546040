/*
 * Follows the same flow as LoginPresenterImpl, with the same view type and callbacks, but forwards
 * getYzm and check to PLoginModelImpl instead. The model and each listener are built with the
 * view. Failures fall through to TransactionListener's own onFailure, since only onSuccess is
 * overridden. initModel must run before either request method.
 */
package com.alvolio.music.modules.login.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.LoginJsonUtils;
import com.alvolio.music.modules.login.model.ILoginModel;
import com.alvolio.music.modules.login.model.PLoginModelImpl;
import com.alvolio.music.modules.login.view.ILoginView;
import com.alvolio.music.modules.login.vo.request.CheckYzmRequest;
import com.alvolio.music.modules.login.vo.request.GetYzmRequest;
import com.alvolio.music.modules.login.vo.response.GetYzmResponse;

public class PLoginPresenterImpl extends BasePresenter<ILoginView> implements ILoginPresenter {

    /**
     * Null until initModel assigns a PLoginModelImpl.
     */
    ILoginModel iLoginModel;

    public PLoginPresenterImpl(ILoginView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iLoginModel = new PLoginModelImpl(mView);
    }

    @Override
    public void getYzm(GetYzmRequest getYzmRequest) {
        iLoginModel.getYzm(getYzmRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // LoginJsonUtils parses the reply, which goes to getYzmCallback unchecked.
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
                // Reuses readCheckYzmResponse, so this presenter's replies are read the same way
                // as LoginPresenterImpl's.
                mView.checkYzmCallback(LoginJsonUtils.readCheckYzmResponse(result));
            }
        });
    }
}
