/*
 * Fetches an analysis of wrongly answered practice questions through ErrorPracticeModel. The view
 * gets either a PracticeErrorQuestionAnalyzeResponse parsed from the reply or an error notice.
 * That response type comes from the performance module, not from the practice module's own vo
 * package.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.performance.vo.response.PracticeErrorQuestionAnalyzeResponse;
import com.alvolio.music.modules.practice.model.ErrorPracticeModel;
import com.alvolio.music.modules.practice.view.IErrorAnalysisView;
import com.alvolio.music.modules.practice.vo.request.ErrorPracticeResquest;
import com.alvolio.music.utils.JsonUtils;

public class ErrorPracticePresenterImpl extends BasePresenter<IErrorAnalysisView> {
    public ErrorPracticePresenterImpl(IErrorAnalysisView view) {
        super(view);
    }

    /**
     * This field is package-private and is set only in initModel; getErrorPractice needs initModel
     * to have run first, or the field is still null.
     */
    ErrorPracticeModel errorPracticeModel;
    @Override
    public void initModel() {
        errorPracticeModel = new ErrorPracticeModel();
    }

    public void getErrorPractice(ErrorPracticeResquest resquest){
        errorPracticeModel.getErrorPractice(resquest, new TransactionListener() {

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.getErrorPracticeAnalysisCallBack(JsonUtils.deserialize(data,PracticeErrorQuestionAnalyzeResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getErrorPracticeAnalysisError();
            }
        });
    }
}
