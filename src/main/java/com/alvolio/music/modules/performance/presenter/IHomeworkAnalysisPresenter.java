/*
 * Declares the four homework-analysis requests a presenter offers. Each returns nothing, and in
 * HomeworkAnalysisPresenterImpl the results reach the view later through callbacks.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.modules.performance.vo.request.HomeworkAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.HomeworkErrorAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.WeekHomeworkAnalysisRequest;

public interface IHomeworkAnalysisPresenter {

    public void homeworkResultAnalyze(HomeworkAnalysisRequest homeworkAnalysisRequest);

    public void weekHomeworkResultAnalyze(WeekHomeworkAnalysisRequest homeworkAnalysisRequest);

    /**
     * This method and the next take the same request type, but the implementation sends them to
     * different model calls.
     */
    public void getHomeworkErrorQuestionAnalyze(HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest);

    public void getHomeworkAllQuestionAnalyze(HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest);
}
