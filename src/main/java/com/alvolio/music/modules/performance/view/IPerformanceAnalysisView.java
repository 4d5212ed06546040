/*
 * Callback contract for a screen showing practice and simulation analysis. An implementer receives
 * record results, the overall result and per-question breakdowns, and has two separate no-argument
 * error callbacks.
 */
package com.alvolio.music.modules.performance.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.performance.vo.response.LoadPracticeRecordResponse;
import com.alvolio.music.modules.performance.vo.response.PerformanceAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.PracticeErrorQuestionAnalyzeResponse;
import com.alvolio.music.modules.performance.vo.response.SimulationAllQuestionAnalyzeResponse;

public interface IPerformanceAnalysisView extends IBaseView{
    //已做视奏试卷测评结果
    void loadPracticeRecordCallback(LoadPracticeRecordResponse response);
    //已做视奏试卷错题本
    void getErrorAnalyzeCallback(LoadPracticeRecordResponse response);
    //测评结果分析回调
    void testResultAnalyzeCallback(PerformanceAnalysisResponse response);

    /**
     * Receives the same flat PracticeBean list type as the error-question callback, not a grouped
     * map.
     */
    void getPracticeAllQuestionAnalyzeCallback(PracticeErrorQuestionAnalyzeResponse response);

    /**
     * Simulation questions arrive as a two-level map instead of a flat list.
     */
    void getSimulationAllQuestionAnalyzeCallback(SimulationAllQuestionAnalyzeResponse response);

    void getPracticeErrorQuestionAnalyzeCallback(PracticeErrorQuestionAnalyzeResponse response);
    //回调
    void getPerformanceAnalysisError();
    void getErrorAnalysisError();
}
