/*
 * Turns test, practice and simulation analysis requests into GET calls through BaseModel. Some
 * methods build the parameter map themselves and some let the request produce it with
 * getMapParams. The last two pass the request object straight through. Marker values in the
 * request pick the address or parameters: paper_id "-1" for the practice path, reqType for
 * practice or simulation, and qid -1 for analysis of all questions.
 */
package com.alvolio.music.modules.performance.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.enums.PracticeType;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.performance.vo.request.PerformanceAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.PracticeErrorAnalyzeRequest;
import com.alvolio.music.modules.performance.vo.request.PracticeErrorQuestionAnalyzeRequest;

import java.util.HashMap;
import java.util.Map;

public class PerformanceAnalysisModelImpl extends BaseModel implements IPerformanceAnalysisModel {
    public PerformanceAnalysisModelImpl(IBaseView view) {
        super(view);
    }

    @Override
    public void testResultAnalyze(PerformanceAnalysisRequest performanceAnalysisRequest, TransactionListener transactionListener) {
        // Only student_id plus one of practice_id or paper_id are sent; no other request field is
        // copied into the map.
        Map<String, String> map = new HashMap<>();
        map.put("student_id", String.valueOf(performanceAnalysisRequest.student_id));
        // The comparison is against the string "-1", so a null paper_id takes the exam branch.
        if ("-1".equals(performanceAnalysisRequest.paper_id)) {
            //练习练习本
            map.put("practice_id", String.valueOf(performanceAnalysisRequest.practice_id));
            get(URLs.GETPRACTICERESULT, map, transactionListener);
        } else {
            //真实考试
            map.put("paper_id", String.valueOf(performanceAnalysisRequest.paper_id));
            get(URLs.GETTESTRESULTINFO, map, transactionListener);
        }
    }

    @Override
    public void loadPracticeRecord(PerformanceAnalysisRequest performanceAnalysisRequest, TransactionListener transactionListener) {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", String.valueOf(performanceAnalysisRequest.student_id));
        // Uses the same parameters and address as the practice branch of testResultAnalyze, but
        // without the paper_id check.
        map.put("practice_id", String.valueOf(performanceAnalysisRequest.practice_id));
        get(URLs.GETPRACTICERESULT, map, transactionListener);
    }

    @Override
    public void getPracticeErrorQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest, TransactionListener transactionListener) {
        String url = null;
        // PRACTICE and SIMULATION pick different addresses; any other reqType leaves url null.
        if (practiceErrorQuestionAnalyzeRequest.reqType == PracticeType.PRACTICE) {
            url = URLs.PRACTICEERRORQUESTIONANALYZE;
        } else if (practiceErrorQuestionAnalyzeRequest.reqType == PracticeType.SIMULATION) {
            url = URLs.TESTERRORQUESTIONANALYZE;
        }
        Map<String, String> params;
        // reqType and m_student_id are always named to getMapParams; qid joins those names only
        // when it is -1.
        if (practiceErrorQuestionAnalyzeRequest.qid != -1) {
            params = practiceErrorQuestionAnalyzeRequest.getMapParams("reqType", "m_student_id");
        } else {
            params = practiceErrorQuestionAnalyzeRequest.getMapParams("reqType", "qid", "m_student_id");
        }
        get(url, params, transactionListener);
    }

    @Override
    public void getPracticeAllQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest, TransactionListener transactionListener) {
        String url = null;
        if (practiceErrorQuestionAnalyzeRequest.reqType == PracticeType.PRACTICE) {
            url = URLs.PRACTICEERRORQUESTIONANALYZE;
        } else if (practiceErrorQuestionAnalyzeRequest.reqType == PracticeType.SIMULATION) {
            url = URLs.TESTERRORQUESTIONANALYZE;
        }
        // Always names qid, so it matches getPracticeErrorQuestionAnalyze called with qid -1.
        Map<String, String> params = practiceErrorQuestionAnalyzeRequest.getMapParams("reqType", "qid", "m_student_id");
        get(url, params, transactionListener);
    }

    @Override
    public void getSimulationAllQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest, TransactionListener transactionListener) {
        // Uses the simulation address whatever reqType holds. Unlike the practice variants, it
        // does not name m_student_id to getMapParams.
        String url = URLs.TESTERRORQUESTIONANALYZE;
        Map<String, String> params = practiceErrorQuestionAnalyzeRequest.getMapParams("reqType", "qid");
        get(url, params, transactionListener);
    }

    @Override
    public void getErrorAnalyze(PracticeErrorAnalyzeRequest practiceErrorQuestionAnalyzeRequest, TransactionListener transactionListener) {
        get(URLs.getErrorQuestionTestResult, practiceErrorQuestionAnalyzeRequest, transactionListener);
    }

    /**
     * Shares the address of getErrorAnalyze, but sends a PerformanceAnalysisRequest object
     * instead.
     */
    @Override
    public void selfExamResultAnalyze(PerformanceAnalysisRequest request, TransactionListener transactionListener) {
        get(URLs.getErrorQuestionTestResult, request, transactionListener);
    }
}
