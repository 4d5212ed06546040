/*
 * Declares the review analysis operations: fetching a review result, analysing review error
 * questions and uploading an UploadDelErrorRequest. Each reports to a TransactionListener.
 */
package com.alvolio.music.modules.performance.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.performance.vo.request.GetReviewResultRequest;
import com.alvolio.music.modules.performance.vo.request.ReviewErrorAnalysisRequest;
import com.alvolio.music.modules.practice.vo.request.UploadDelErrorRequest;

public interface IReviewAnalysisModel {
    void getReviewResult(GetReviewResultRequest reviewAnalysisRequest, TransactionListener transactionListener);

    void reviewErrorQuestionAnalyze(ReviewErrorAnalysisRequest reviewErrorAnalysisRequest, TransactionListener transactionListener);

    void uploadDelError(UploadDelErrorRequest request, TransactionListener transactionListener);
}
