/*
 * Presenter that sends an error-question request through IErrorModel and reports to IErrorView.
 * initModel must create ErrorModelImpl first; on success the JSON becomes GetErrorQuestionResponse
 * for the view, and on failure the view's error callback runs.
 */
package com.alvolio.music.modules.myLibrary.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myLibrary.model.ErrorModelImpl;
import com.alvolio.music.modules.myLibrary.model.IErrorModel;
import com.alvolio.music.modules.myLibrary.view.IErrorView;
import com.alvolio.music.modules.myLibrary.vo.request.GetErrorQeustionRequest;
import com.alvolio.music.modules.myLibrary.vo.response.GetErrorQuestionResponse;
import com.alvolio.music.utils.JsonUtils;

public class ErrorPresenterImpl extends BasePresenter<IErrorView> implements IErrorPresenter{

    /**
     * Assigned only in initModel; before that, getErrorQuestion would hit a null model.
     */
    private IErrorModel iErrorModel;

    public ErrorPresenterImpl(IErrorView view) {
        super(view);
    }

    @Override
    public void getErrorQuestion(GetErrorQeustionRequest getErrorQeustionRequest) {
        iErrorModel.getErrorQuestion(getErrorQeustionRequest,new TransactionListener(mView){
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // Uses plain deserialize, whereas ClearErrorPresenterImpl parses the same response
                // type with deserializeWithNull.
                GetErrorQuestionResponse getErrorQuestionResponse = JsonUtils.deserialize(data, GetErrorQuestionResponse.class);
                mView.getErrorQuestionCallback(getErrorQuestionResponse);
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getErrorQuestionCallbackError();
            }
        });
    }

    @Override
    public void initModel() {
        iErrorModel = new ErrorModelImpl();
    }
}
