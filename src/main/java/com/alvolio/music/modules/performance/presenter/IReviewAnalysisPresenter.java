/*
 * Declares the review-result, review error-analysis and error-deletion upload requests, which
 * ReviewAnalysisPresenterImpl answers through IReviewAnalysisView callbacks.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.modules.performance.vo.request.GetReviewResultRequest;
import com.alvolio.music.modules.performance.vo.request.ReviewErrorAnalysisRequest;
import com.alvolio.music.modules.practice.vo.request.UploadDelErrorRequest;

public interface IReviewAnalysisPresenter {
    void getReviewResult(GetReviewResultRequest getReviewResultRequest);

    void reviewErrorQuestionAnalyze(ReviewErrorAnalysisRequest reviewErrorAnalysisRequest);

    /**
     * Its request type comes from the practice module, not from this one.
     */
    void uploadDelError(UploadDelErrorRequest uploadDelErrorRequest);
}
