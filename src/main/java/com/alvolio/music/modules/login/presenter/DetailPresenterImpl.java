/*
 * Submits one of two registration request types through a single model and reports the outcome to
 * the view. done and doneP differ only in the request type and in how the reply is parsed. Both
 * report to doneCallback on success and to hideProgressFailure with the same "注册失败" text on
 * failure. initModel must have set detailModel before either is called.
 */
package com.alvolio.music.modules.login.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.LoginJsonUtils;
import com.alvolio.music.modules.login.model.DetailModelImpl;
import com.alvolio.music.modules.login.model.IDetailModel;
import com.alvolio.music.modules.login.view.IDetailView;
import com.alvolio.music.modules.login.vo.request.PRegistRequest;
import com.alvolio.music.modules.login.vo.request.RegistRequest;
import com.alvolio.music.modules.login.vo.response.PRegistResponse;
import com.alvolio.music.utils.JsonUtils;

public class DetailPresenterImpl extends BasePresenter<IDetailView> implements IDetailPresenter {

    /**
     * Null until initModel runs; typed as the interface, so this presenter depends only on what
     * IDetailModel declares.
     */
    private IDetailModel detailModel;

    public DetailPresenterImpl(IDetailView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        this.detailModel = new DetailModelImpl();
    }

    @Override
    public void done(RegistRequest registRequest) {
        detailModel.done(registRequest, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // LoginJsonUtils.readRegistResponse does the parsing here, not the generic
                // JsonUtils used by doneP.
                mView.doneCallback(LoginJsonUtils.readRegistResponse(result));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.hideProgressFailure("注册失败");
            }
        });
    }

    @Override
    public void doneP(PRegistRequest pRegistRequest) {
        detailModel.doneP(pRegistRequest, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Uses JsonUtils.deserialize rather than deserializeWithNull, and passes the
                // result to the view without a null check.
                mView.doneCallback(JsonUtils.deserialize(result, PRegistResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.hideProgressFailure("注册失败");
            }
        });
    }
}
