/*
 * Implements the homework analysis calls as GET requests through BaseModel. Overall and weekly
 * result analysis send their request objects as they are. The two question-analysis calls turn a
 * HomeworkErrorAnalysisRequest into a parameter map and use the same address.
 */
package com.alvolio.music.modules.performance.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.performance.vo.request.HomeworkAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.HomeworkErrorAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.WeekHomeworkAnalysisRequest;

import java.util.Map;

public class HomeworkAnalysisModelImpl extends BaseModel implements IHomeworkAnalysisModel {

    public HomeworkAnalysisModelImpl(IBaseView view) {
        super(view);
    }


    @Override
    public void homeworkResultAnalyze(HomeworkAnalysisRequest homeworkAnalysisRequest, TransactionListener transactionListener) {
        get(URLs.GETHOMEWORKRESULTINFO, homeworkAnalysisRequest, transactionListener);
    }




    @Override
    public void WeekHomeworkResultAnalyze(WeekHomeworkAnalysisRequest homeworkAnalysisRequest, TransactionListener transactionListener) {
        get(URLs.GETWEEKHOMEWORKRESULTINFO, homeworkAnalysisRequest, transactionListener);
    }

    @Override
    public void getHomeworkErrorQuestionAnalyze(HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest, TransactionListener transactionListener) {
        Map<String, String> params;
        // A qid of -1 marks "no single question". In that case "qid" is named to getMapParams,
        // exactly as the all-questions call below always does, so the two calls then build the
        // same parameters.
        if (homeworkErrorAnalysisRequest.qid != -1) {
            params = homeworkErrorAnalysisRequest.getMapParams("");
        } else {
            params = homeworkErrorAnalysisRequest.getMapParams("qid");
        }
        get(URLs.HOMEWORKERRORQUESTIONANALYZE, params, transactionListener);
    }

    @Override
    public void getHomeworkAllQuestionAnalyze(HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest, TransactionListener transactionListener) {

        // Uses the same address as the error-question call, so the two differ only in the names
        // given to getMapParams.
        Map<String, String> params = homeworkErrorAnalysisRequest.getMapParams("qid");
        get(URLs.HOMEWORKERRORQUESTIONANALYZE, params, transactionListener);
    }


}
