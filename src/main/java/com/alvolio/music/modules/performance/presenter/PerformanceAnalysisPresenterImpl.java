/*
 * Connects the performance-analysis view to IPerformanceAnalysisModel for seven asynchronous
 * requests covering test results, practice records, question analyses, error analysis and
 * self-exam results. Each method hands the model the request and a TransactionListener built on
 * mView. The success branch first lets the base listener run, then parses the JSON reply with
 * JsonUtils.deserialize into a response class and calls a view callback. The failure branch does
 * the same with a view error method. Several requests share callbacks or response types, so in
 * those cases the view cannot tell which request a result came from. initModel must run before any
 * request, because the model field starts null.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.performance.model.IPerformanceAnalysisModel;
import com.alvolio.music.modules.performance.model.PerformanceAnalysisModelImpl;
import com.alvolio.music.modules.performance.view.IPerformanceAnalysisView;
import com.alvolio.music.modules.performance.vo.request.PerformanceAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.PracticeErrorAnalyzeRequest;
import com.alvolio.music.modules.performance.vo.request.PracticeErrorQuestionAnalyzeRequest;
import com.alvolio.music.modules.performance.vo.response.LoadPracticeRecordResponse;
import com.alvolio.music.modules.performance.vo.response.PerformanceAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.PracticeErrorQuestionAnalyzeResponse;
import com.alvolio.music.modules.performance.vo.response.SimulationAllQuestionAnalyzeResponse;
import com.alvolio.music.utils.JsonUtils;

public class PerformanceAnalysisPresenterImpl extends BasePresenter<IPerformanceAnalysisView> implements IPerformanceAnalysisPresenter {

    /**
     * This field is assigned only in initModel, and every request method calls it with no null
     * check.
     */
    private IPerformanceAnalysisModel iPerformanceAnalysisModel;

    public PerformanceAnalysisPresenterImpl(IPerformanceAnalysisView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void testResultAnalyze(PerformanceAnalysisRequest performanceAnalysisRequest) {
        iPerformanceAnalysisModel.testResultAnalyze(performanceAnalysisRequest,new TransactionListener(mView){
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Both testResultAnalyze and selfExamResultAnalyze end here with a
                // PerformanceAnalysisResponse, so changing this callback affects both flows.
                mView.testResultAnalyzeCallback(JsonUtils.deserialize(s,PerformanceAnalysisResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // This is the shared failure path for every request except getErrorAnalyze, which
                // reports through getErrorAnalysisError instead.
                mView.getPerformanceAnalysisError();
            }
        });
    }

    @Override
    public void loadPracticeRecord(PerformanceAnalysisRequest performanceAnalysisRequest) {
        iPerformanceAnalysisModel.loadPracticeRecord(performanceAnalysisRequest,new TransactionListener(mView){
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // LoadPracticeRecordResponse is also the type getErrorAnalyze parses its reply
                // into, so a change to that class touches both flows.
                mView.loadPracticeRecordCallback(JsonUtils.deserialize(s,LoadPracticeRecordResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getPerformanceAnalysisError();
            }
        });
    }

    @Override
    public void getPracticeErrorQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest) {
        iPerformanceAnalysisModel.getPracticeErrorQuestionAnalyze(practiceErrorQuestionAnalyzeRequest,new TransactionListener(mView){
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The response class is the same as in getPracticeAllQuestionAnalyze, but it is
                // delivered through a separate callback.
                mView.getPracticeErrorQuestionAnalyzeCallback(JsonUtils.deserialize(s,PracticeErrorQuestionAnalyzeResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getPerformanceAnalysisError();
            }
        });
    }

    @Override
    public void getPracticeAllQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest) {
        iPerformanceAnalysisModel.getPracticeAllQuestionAnalyze(practiceErrorQuestionAnalyzeRequest,new TransactionListener(mView){
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                mView.getPracticeAllQuestionAnalyzeCallback(JsonUtils.deserialize(s,PracticeErrorQuestionAnalyzeResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getPerformanceAnalysisError();
            }
        });
    }

    @Override
    public void getSimulationAllQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest) {
        iPerformanceAnalysisModel.getSimulationAllQuestionAnalyze(practiceErrorQuestionAnalyzeRequest,new TransactionListener(mView){
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Only this question analysis is parsed into SimulationAllQuestionAnalyzeResponse;
                // the two practice variants use PracticeErrorQuestionAnalyzeResponse.
                mView.getSimulationAllQuestionAnalyzeCallback(JsonUtils.deserialize(s,SimulationAllQuestionAnalyzeResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getPerformanceAnalysisError();
            }
        });
    }

    @Override
    public void getErrorAnalyze(PracticeErrorAnalyzeRequest practiceErrorQuestionAnalyzeRequest) {
        // The request type here is PracticeErrorAnalyzeRequest, even though the parameter name
        // matches the one used by the question-analysis methods.
        iPerformanceAnalysisModel.getErrorAnalyze(practiceErrorQuestionAnalyzeRequest,new TransactionListener(mView){
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                mView.getErrorAnalyzeCallback(JsonUtils.deserialize(s,LoadPracticeRecordResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getErrorAnalysisError();
            }
        });
    }

    @Override
    public void selfExamResultAnalyze(PerformanceAnalysisRequest selfExamAnalysisRequest) {
        // This differs from testResultAnalyze only in the model call; parsing, callback and error
        // handling are identical.
        iPerformanceAnalysisModel.selfExamResultAnalyze(selfExamAnalysisRequest,new TransactionListener(mView){

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                mView.testResultAnalyzeCallback(JsonUtils.deserialize(s,PerformanceAnalysisResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getPerformanceAnalysisError();
            }
        });
    }


    @Override
    public void initModel() {
        // The model is constructed with the view and receives whatever mView holds at this point.
        iPerformanceAnalysisModel=new PerformanceAnalysisModelImpl(mView);
    }
}
