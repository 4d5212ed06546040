/*
 * Fetches the question set for a PK master game through a model and passes the parsed reply to the
 * view. The model is assigned in initModel, which must run before getPkMasterQuestions. The
 * listener is constructed with the view.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.IPkMasterGetQuestionsModel;
import com.alvolio.music.modules.pk.model.PkMasterGetQuestionsModelImpl;
import com.alvolio.music.modules.pk.view.CetPkMasterQuestionsView;
import com.alvolio.music.modules.pk.vo.GetPkMasterQuestionsRequest;
import com.alvolio.music.modules.pk.vo.GetPkMasterQuestionsResponse;
import com.alvolio.music.utils.JsonUtils;

public class PkMasterGetQuestionsPresenterImpl extends BasePresenter<CetPkMasterQuestionsView> implements
        IPkMasterGetQuestionsPresenter {
    private IPkMasterGetQuestionsModel mIPkMasterGetQuestionsModel;
    public PkMasterGetQuestionsPresenterImpl(CetPkMasterQuestionsView mview) {
        super(mview);
    }

    @Override
    public void initModel() {
        mIPkMasterGetQuestionsModel = new PkMasterGetQuestionsModelImpl();
    }

    @Override
    public void getPkMasterQuestions(GetPkMasterQuestionsRequest getPkMasterQuestionsRequest) {
        mIPkMasterGetQuestionsModel.getPkMasterQuestions(getPkMasterQuestionsRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply JSON becomes a GetPkMasterQuestionsResponse via deserialize before the
                // view callback.
                mView.getPkMasterQuestionsCallback(JsonUtils.deserialize(result,GetPkMasterQuestionsResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
            }
        });
    }
}
