/*
 * Serves the review-analysis view with three asynchronous requests to IReviewAnalysisModel: the
 * review result, an error-question analysis of a review, and an upload of deleted errors. Each
 * success parses the JSON reply with JsonUtils.deserialize and calls a view method. Both review
 * requests share getReviewAnalysisError on failure, while the upload has its own uploadDelError.
 * The model field is set only in initModel.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.performance.model.IReviewAnalysisModel;
import com.alvolio.music.modules.performance.model.ReviewAnalysisModelImpl;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.performance.vo.request.GetReviewResultRequest;
import com.alvolio.music.modules.performance.vo.request.ReviewErrorAnalysisRequest;
import com.alvolio.music.modules.performance.vo.response.GetReviewResultResponse;
import com.alvolio.music.modules.performance.vo.response.ReviewErrorAnalysisResponse;
import com.alvolio.music.modules.practice.vo.request.UploadDelErrorRequest;
import com.alvolio.music.modules.practice.vo.response.UploadDelErrorResponse;
import com.alvolio.music.utils.JsonUtils;

public class ReviewAnalysisPresenterImpl extends BasePresenter<IReviewAnalysisView> implements IReviewAnalysisPresenter {

    /**
     * This field is package-private, unlike the private model fields of the other presenters, and
     * it is null until initModel runs.
     */
    IReviewAnalysisModel iReviewAnalysisModel;
    public ReviewAnalysisPresenterImpl(IReviewAnalysisView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void initModel() {
        iReviewAnalysisModel = new ReviewAnalysisModelImpl(mView);
    }

    @Override
    public void getReviewResult(GetReviewResultRequest getReviewResultRequest) {
        iReviewAnalysisModel.getReviewResult(getReviewResultRequest, new TransactionListener(mView){

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                mView.getReviewResultCallback(JsonUtils.deserialize(s,GetReviewResultResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getReviewAnalysisError();
            }
        });
    }

    @Override
    public void reviewErrorQuestionAnalyze(ReviewErrorAnalysisRequest reviewErrorAnalysisRequest) {
        iReviewAnalysisModel.reviewErrorQuestionAnalyze(reviewErrorAnalysisRequest, new TransactionListener(mView){
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The view's getReviewResultCallback is called here with a
                // ReviewErrorAnalysisResponse. The view must therefore accept that type under the
                // same name, through an overload or a supertype shared by the two responses.
                mView.getReviewResultCallback(JsonUtils.deserialize(s,ReviewErrorAnalysisResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getReviewAnalysisError();
            }
        });
    }

    @Override
    public void uploadDelError(UploadDelErrorRequest uploadDelErrorRequest) {

        // The listener is built with the no-argument TransactionListener constructor, the only one
        // in this class not given mView. Both branches still reach the view through mView.
        iReviewAnalysisModel.uploadDelError(uploadDelErrorRequest, new TransactionListener(){
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                mView.uploadDelErrorCallback(JsonUtils.deserialize(s, UploadDelErrorResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // The failure details in e are not passed to the view.
                mView.uploadDelError();
            }
        });

    }
}
