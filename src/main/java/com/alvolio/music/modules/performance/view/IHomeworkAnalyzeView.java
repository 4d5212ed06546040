/*
 * Callback contract for a screen showing homework analysis. An implementer receives the overall
 * result, the all-question map, the error-question list or a weekly result, each as a typed
 * response object, and has one no-argument error callback.
 */
package com.alvolio.music.modules.performance.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.performance.vo.response.HomeworkAllAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.HomeworkAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.HomeworkErrorAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.WeekHomeWorkAnalysisResponse;

public interface IHomeworkAnalyzeView extends IBaseView{
    //测评结果分析回调
    void homeworkResultAnalyzeCallback(HomeworkAnalysisResponse response);

    void getHomeworkAllQuestionAnalyzeCallback(HomeworkAllAnalysisResponse response);

    void getHomeworkErrorQuestionAnalyzeCallback(HomeworkErrorAnalysisResponse response);
    //回调
    void getHomeworkAnalyzeError();

    /**
     * Takes two payloads at once: the grouped question map and the Data of a weekly response.
     */
    void weekHomeworkResultAnalyzeCallback(HomeworkAllAnalysisResponse response, WeekHomeWorkAnalysisResponse.Data data);
}
