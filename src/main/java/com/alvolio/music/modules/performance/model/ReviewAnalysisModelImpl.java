/*
 * Runs the review analysis calls through BaseModel. Fetching the review result and error-question
 * analysis are GET requests, and uploadDelError is the only POST among these models.
 */
package com.alvolio.music.modules.performance.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.performance.vo.request.GetReviewResultRequest;
import com.alvolio.music.modules.performance.vo.request.ReviewErrorAnalysisRequest;
import com.alvolio.music.modules.practice.vo.request.UploadDelErrorRequest;

import java.util.Map;

public class ReviewAnalysisModelImpl extends BaseModel implements IReviewAnalysisModel {
    public ReviewAnalysisModelImpl(IBaseView view) {
        super(view);
    }

    @Override
    public void getReviewResult(GetReviewResultRequest getReviewResultRequest, TransactionListener transactionListener) {
        get(URLs.GETREVIEWRESULT, getReviewResultRequest, transactionListener);
    }

    @Override
    public void reviewErrorQuestionAnalyze(ReviewErrorAnalysisRequest reviewErrorAnalysisRequest, TransactionListener transactionListener) {
        Map<String, String> params;
        // Here the no-question marker is a null qid rather than -1. With a qid, the map comes from
        // getMapParams with no names; without one, "qid" is named.
        if (reviewErrorAnalysisRequest.qid != null) {
            params = reviewErrorAnalysisRequest.getMapParams();
        } else {
            params = reviewErrorAnalysisRequest.getMapParams("qid");
        }
        get(URLs.REVIEWERRORQUESTIONANALYZE, params, transactionListener);
    }

    @Override
    public void uploadDelError(UploadDelErrorRequest request, TransactionListener transactionListener) {
        // Sends the request with POST rather than GET, to the error-question result upload
        // address.
        post(URLs.uploadErrorQuestionResult,request,transactionListener);
    }
}
