/*
 * Callback contract for a review-analysis screen: review result, per-question review list, an
 * error signal, and the response to an upload of deletions.
 */
package com.alvolio.music.modules.performance.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.performance.vo.response.GetReviewResultResponse;
import com.alvolio.music.modules.performance.vo.response.ReviewErrorAnalysisResponse;
import com.alvolio.music.modules.practice.vo.response.UploadDelErrorResponse;

public interface IReviewAnalysisView extends IBaseView {
    void getReviewResultCallback(GetReviewResultResponse response);

    /**
     * Overloads the callback above. Java picks the version from the argument's static type, so
     * passing a bare null needs a cast.
     */
    void getReviewResultCallback(ReviewErrorAnalysisResponse response);

    void getReviewAnalysisError();

    void uploadDelErrorCallback(UploadDelErrorResponse response);

    //错题本删除
    void uploadDelError();
}
