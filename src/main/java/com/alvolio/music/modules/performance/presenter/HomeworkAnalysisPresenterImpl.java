/*
 * Passes four homework-analysis requests from the view to IHomeworkAnalysisModel and sends each
 * asynchronous reply back to the same view. Every request follows one pattern. The model gets the
 * request plus a TransactionListener built on mView. The success branch parses the JSON string
 * into a response class and calls a view callback for that request. The failure branch calls the
 * shared getHomeworkAnalyzeError, so that call alone does not tell the view which request failed.
 * The model field is set only in initModel, which must run before any request.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.performance.model.HomeworkAnalysisModelImpl;
import com.alvolio.music.modules.performance.model.IHomeworkAnalysisModel;
import com.alvolio.music.modules.performance.view.IHomeworkAnalyzeView;
import com.alvolio.music.modules.performance.vo.request.HomeworkAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.HomeworkErrorAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.WeekHomeworkAnalysisRequest;
import com.alvolio.music.modules.performance.vo.response.HomeworkAllAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.HomeworkAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.HomeworkErrorAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.WeekHomeWorkAnalysisResponse;
import com.alvolio.music.utils.JsonUtils;

public class HomeworkAnalysisPresenterImpl extends BasePresenter<IHomeworkAnalyzeView> implements IHomeworkAnalysisPresenter{

    /**
     * This field is null until initModel assigns it, and each request method uses it without a
     * null check.
     */
    private IHomeworkAnalysisModel iHomeworkAnalysisModel;

    public HomeworkAnalysisPresenterImpl(IHomeworkAnalyzeView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void homeworkResultAnalyze(HomeworkAnalysisRequest homeworkAnalysisRequest) {
        iHomeworkAnalysisModel.homeworkResultAnalyze(homeworkAnalysisRequest,new TransactionListener(mView){

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                mView.homeworkResultAnalyzeCallback(JsonUtils.deserialize(s,HomeworkAnalysisResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getHomeworkAnalyzeError();
            }
        });
    }

    @Override
    public void weekHomeworkResultAnalyze(WeekHomeworkAnalysisRequest homeworkAnalysisRequest) {
        iHomeworkAnalysisModel.WeekHomeworkResultAnalyze(homeworkAnalysisRequest,new TransactionListener(mView){
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The same JSON string is parsed twice, once as HomeworkAllAnalysisResponse and
                // once as WeekHomeWorkAnalysisResponse.Data, and both objects go to the view in
                // one call. Only this request in the class uses deserializeWithNull instead of
                // deserialize.
                mView.weekHomeworkResultAnalyzeCallback(JsonUtils.deserializeWithNull(s,HomeworkAllAnalysisResponse.class),JsonUtils.deserializeWithNull(s, WeekHomeWorkAnalysisResponse.Data.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getHomeworkAnalyzeError();
            }
        });
    }

    @Override
    public void getHomeworkErrorQuestionAnalyze(HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest) {
        iHomeworkAnalysisModel.getHomeworkErrorQuestionAnalyze(homeworkErrorAnalysisRequest,new TransactionListener(mView){

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                mView.getHomeworkErrorQuestionAnalyzeCallback(JsonUtils.deserialize(s,HomeworkErrorAnalysisResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getHomeworkAnalyzeError();
            }
        });
    }

    /**
     * This sends the same request type as getHomeworkErrorQuestionAnalyze, but the reply is parsed
     * as HomeworkAllAnalysisResponse and delivered through getHomeworkAllQuestionAnalyzeCallback.
     */
    @Override
    public void getHomeworkAllQuestionAnalyze(HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest) {
        iHomeworkAnalysisModel.getHomeworkAllQuestionAnalyze(homeworkErrorAnalysisRequest,new TransactionListener(mView){
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                mView.getHomeworkAllQuestionAnalyzeCallback(JsonUtils.deserialize(s,HomeworkAllAnalysisResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getHomeworkAnalyzeError();
            }
        });
    }

    @Override
    public void initModel() {
        // The model is constructed with the view and receives whatever mView holds at this moment.
        iHomeworkAnalysisModel=new HomeworkAnalysisModelImpl(mView);
    }
}
