/*
 * Receives the analysis of practice wrong questions, typed with a response class from the
 * performance module, or a no-argument error notice.
 */
package com.alvolio.music.modules.practice.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.performance.vo.response.PracticeErrorQuestionAnalyzeResponse;

public interface IErrorAnalysisView extends IBaseView {
    void getErrorPracticeAnalysisCallBack(PracticeErrorQuestionAnalyzeResponse response);

    void getErrorPracticeAnalysisError();
}
