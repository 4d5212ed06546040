/*
 * Sends a student-account compatibility check through the model and reports either the parsed
 * reply or a bare error signal back to the view. The model field stays null until initModel
 * assigns it, so initModel must run before check is called.
 */
package com.alvolio.music.modules.login.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.model.CompatibleStudentAccountModelImpl;
import com.alvolio.music.modules.login.view.CompatibleStudentAccountView;
import com.alvolio.music.modules.login.vo.request.CompatibleStudentAccountRequest;
import com.alvolio.music.modules.login.vo.response.CompatibleStudentAccountResponse;
import com.alvolio.music.utils.JsonUtils;

public class CompatibleStudentAccountPresenterImpl extends BasePresenter<CompatibleStudentAccountView> {

    /**
     * Package-private model reference, null until initModel runs.
     */
    CompatibleStudentAccountModelImpl compatibleStudentAccountModel;

    public CompatibleStudentAccountPresenterImpl(CompatibleStudentAccountView mView) {
        super(mView);
    }


    @Override
    public void initModel() {
        compatibleStudentAccountModel = new CompatibleStudentAccountModelImpl();

    }


    public void check(CompatibleStudentAccountRequest request) {
        compatibleStudentAccountModel.compatibleStudentAccount(request, new TransactionListener() {
            @Override
            public void onSuccess(String result) {

                super.onSuccess(result);
                // The result of deserializeWithNull goes to the view unchecked, so
                // compatibleStudentAccount must cope with whatever it returns, including null.
                mView.compatibleStudentAccount(JsonUtils.deserializeWithNull(result, CompatibleStudentAccountResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // The view gets only a signal here; the NetWorkException itself is not passed on.
                mView.compatibleStudentAccountError();
            }
        });
    }
}
