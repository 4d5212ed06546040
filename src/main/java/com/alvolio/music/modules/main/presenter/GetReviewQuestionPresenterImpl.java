/*
 * Fetches review questions and review accuracy averages through IGetReviewQuestionModel and
 * delivers the parsed JSON to the IGetReviewQuestionView. Both requests follow the same path: the
 * caller's request goes to the model with a listener built on the view, and success is
 * deserialized with JsonUtils. Failure runs only the base listener's handling, with no view
 * callback.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.model.GetReviewQuestionModelImpl;
import com.alvolio.music.modules.main.model.IGetReviewQuestionModel;
import com.alvolio.music.modules.main.view.IGetReviewQuestionView;
import com.alvolio.music.modules.main.vo.request.GetReviewAvgRequest;
import com.alvolio.music.modules.main.vo.request.GetReviewQuestionRequest;
import com.alvolio.music.modules.main.vo.response.GetReviewAccuracyResponse;
import com.alvolio.music.modules.main.vo.response.GetReviewQuestionResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetReviewQuestionPresenterImpl extends BasePresenter<IGetReviewQuestionView> implements IGetReviewQuestionPresenter {
    IGetReviewQuestionModel iGetReviewQuestionModel;
    public GetReviewQuestionPresenterImpl(IGetReviewQuestionView view) {
        super(view);
    }

    @Override
    public void initModel() {
        // Unlike the other models in this package, this one is constructed with the view itself.
        iGetReviewQuestionModel = new GetReviewQuestionModelImpl(mView);
    }

    @Override
    public void getReviewQuestion(GetReviewQuestionRequest reviewQuestionRequest) {

        iGetReviewQuestionModel.getReviewQuestion(reviewQuestionRequest, new TransactionListener(mView){
            @Override
            public void onSuccess(String oResult) {
                super.onSuccess(oResult);
                mView.getReviewQuestionCallback(JsonUtils.deserialize(oResult,GetReviewQuestionResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
            }
        });
    }

    @Override
    public void getReviewAvg(GetReviewAvgRequest request) {
        iGetReviewQuestionModel.getReviewAvg(request, new TransactionListener(mView){
            @Override
            public void onSuccess(String oResult) {
                super.onSuccess(oResult);
                // The average request's reply is read as GetReviewAccuracyResponse, not a type
                // named for averages.
                mView.getReviewAvgCallback(JsonUtils.deserialize(oResult,GetReviewAccuracyResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                // A failed average request leaves the view without any callback, so a view waiting
                // on getReviewAvgCallback gets no signal from this presenter.
                super.onFailure(e);
            }
        });
    }
}
