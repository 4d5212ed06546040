/*
 * Declares the practice, test and self-exam analysis requests a presenter offers, all returning
 * nothing. PerformanceAnalysisPresenterImpl carries them out asynchronously and reports through
 * view callbacks.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.modules.performance.vo.request.PerformanceAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.PracticeErrorAnalyzeRequest;
import com.alvolio.music.modules.performance.vo.request.PracticeErrorQuestionAnalyzeRequest;

public interface IPerformanceAnalysisPresenter {

    public void testResultAnalyze(PerformanceAnalysisRequest performanceAnalysisRequest);

    public void loadPracticeRecord(PerformanceAnalysisRequest performanceAnalysisRequest);

    public void getPracticeErrorQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest);

    /**
     * This takes the same request type as getPracticeErrorQuestionAnalyze and
     * getSimulationAllQuestionAnalyze; the three differ in which model call serves them.
     */
    public void getPracticeAllQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest);

    public void getSimulationAllQuestionAnalyze(PracticeErrorQuestionAnalyzeRequest practiceErrorQuestionAnalyzeRequest);

    /**
     * 获取错误分析
     * @param practiceErrorQuestionAnalyzeRequest
     */
    public void getErrorAnalyze(PracticeErrorAnalyzeRequest practiceErrorQuestionAnalyzeRequest);

    /**
     * This uses the same request type as testResultAnalyze.
     */
    void selfExamResultAnalyze(PerformanceAnalysisRequest selfExamAnalysisRequest);

}
