/*
 * Sends a password-reset request through the model and hands the parsed ResetPasswordResponse to
 * the view's resetCallback. The listener is created without the view and overrides only onSuccess,
 * so failures go to TransactionListener's default onFailure. reset requires initModel to have
 * assigned iResetPasswordModel first.
 */
package com.alvolio.music.modules.login.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.LoginJsonUtils;
import com.alvolio.music.modules.login.model.IResetPasswordModel;
import com.alvolio.music.modules.login.model.ResetPasswordModelImpl;
import com.alvolio.music.modules.login.view.IResetPasswordView;
import com.alvolio.music.modules.login.vo.request.ResetPasswordRequest;
import com.alvolio.music.modules.login.vo.response.ResetPasswordResponse;

public class ResetPasswordPresenterIpml extends BasePresenter<IResetPasswordView> implements IResetPasswordPresenter {

    private IResetPasswordModel iResetPasswordModel;

    public ResetPasswordPresenterIpml(IResetPasswordView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        this.iResetPasswordModel=new ResetPasswordModelImpl();
    }

    @Override
    public void reset(ResetPasswordRequest resetPasswordRequest) {

        iResetPasswordModel.reset(resetPasswordRequest, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                // LoginJsonUtils parses the reply, and the result reaches resetCallback without a
                // null or code check at this level.
                ResetPasswordResponse resetPasswordResponse = LoginJsonUtils.readResetPasswordResponse(result);
                mView.resetCallback(resetPasswordResponse);
            }
        });
    }
}
