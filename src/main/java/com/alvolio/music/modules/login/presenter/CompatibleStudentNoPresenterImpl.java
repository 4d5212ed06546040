/*
 * Posts a student-number binding request through the model and turns the reply into either a
 * success callback or a toast on the view. The model and the listener are both built with the
 * view, and check relies on initModel having assigned the model first.
 */
package com.alvolio.music.modules.login.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.model.CompatibleStudentNoModelImpl;
import com.alvolio.music.modules.login.view.IBindStudentNoView;
import com.alvolio.music.modules.login.vo.request.CompatibleStudentNoRequest;
import com.alvolio.music.modules.login.vo.response.CompatibleStudentNoResponse;
import com.alvolio.music.utils.JsonUtils;

public class CompatibleStudentNoPresenterImpl extends BasePresenter<IBindStudentNoView> {


    CompatibleStudentNoModelImpl model;

    public CompatibleStudentNoPresenterImpl(IBindStudentNoView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new CompatibleStudentNoModelImpl(mView);
    }

    public void check(CompatibleStudentNoRequest request) {
        model.compatibleStudentNo(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CompatibleStudentNoResponse response = JsonUtils.deserializeWithNull(result, CompatibleStudentNoResponse.class);

                // Only a parsed response with code 0 counts as success. For example, code 0 calls
                // bindStudentNoCallBack; code 5 with msg "taken" toasts "taken"; a null parse
                // toasts the fixed "绑定失败" text.
                if (response != null && response.code == 0) {
                    mView.bindStudentNoCallBack(response);
                } else {
                    mView.showToast(response != null ? response.msg : "绑定失败");
                }

            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // Network failures show the same fixed text as a null response.
                mView.showToast("绑定失败");
            }
        });
    }
}
