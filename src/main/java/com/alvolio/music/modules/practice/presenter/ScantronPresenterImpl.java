/*
 * Sends answer-sheet submissions for several practice flows through a model and hands each parsed
 * reply back to the view. Each of the six submit methods passes its request to the matching
 * IScantronModel call together with an anonymous TransactionListener. On success the listener
 * turns the raw response string into a typed response object and calls the view's matching
 * callback. On failure it calls the matching no-argument error method. The model and the inherited
 * mView are the only state the methods share, and initModel has to have run before any submit
 * call.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.model.IScantronModel;
import com.alvolio.music.modules.practice.model.ScantronModelImpl;
import com.alvolio.music.modules.practice.view.IScantronView;
import com.alvolio.music.modules.practice.vo.request.ErrorRequest;
import com.alvolio.music.modules.practice.vo.request.HomeworkRequest;
import com.alvolio.music.modules.practice.vo.request.ReviewRequest;
import com.alvolio.music.modules.practice.vo.request.WeekHomeworkRequest;
import com.alvolio.music.modules.practice.vo.response.ErrorResponse;
import com.alvolio.music.modules.practice.vo.response.HomeworkResponse;
import com.alvolio.music.modules.practice.vo.response.PracticeSubmitResponse;
import com.alvolio.music.modules.practice.vo.response.ReviewResponse;
import com.alvolio.music.modules.practice.vo.response.SelfExamSubmitResponse;
import com.alvolio.music.utils.JsonUtils;

public class ScantronPresenterImpl extends BasePresenter<IScantronView> implements IScantronPresenter {

    /**
     * Null until initModel assigns it, and every submit method dereferences it without a check.
     */
    private IScantronModel iScantronModel;

    public ScantronPresenterImpl(IScantronView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void initModel() {
        iScantronModel = new ScantronModelImpl();
    }

    @Override
    public void practiceSubmit(BaseRequest submitRequest) {
        // Builds the reply with readResponse into a fresh PracticeSubmitResponse instance, while
        // the sibling methods pass a class to deserialize or deserializeWithNull.
        iScantronModel.practiceSubmit(submitRequest,new TransactionListener(){

            @Override public void onSuccess(String response) {
                mView.practiceSubmitCallback(JsonUtils.readResponse(new PracticeSubmitResponse(),response));
            }

            @Override public void onFailure(NetWorkException exception) {
                // Runs the inherited failure handling before calling the view's error method, the
                // same order kept in every failure branch of this class.
                super.onFailure(exception);
                mView.practiceSubmitError();
            }
        });
    }

    @Override public void homeworkSubmit(HomeworkRequest homeworkRequest) {
        iScantronModel.homeworkSubmit(homeworkRequest, new TransactionListener() {
            @Override public void onSuccess(String response) {
                super.onSuccess(response);
                // Parses with deserialize, while weekHomeworkSubmit uses deserializeWithNull for
                // the same HomeworkResponse type.
                mView.homeworkSubmitCallback(JsonUtils.deserialize(response, HomeworkResponse.class));
            }

            @Override public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                mView.homeworkSubmitError();
            }
        });
    }

    @Override public void reviewSubmit(ReviewRequest reviewRequest) {
        iScantronModel.reviewSubmit(reviewRequest, new TransactionListener() {
            @Override public void onSuccess(String response) {
                super.onSuccess(response);
                mView.reviewSubmitCallback(JsonUtils.deserialize(response, ReviewResponse.class));
            }

            @Override public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                mView.reviewSubmitError();
            }
        });
    }

    @Override public void weekHomeworkSubmit(WeekHomeworkRequest homeworkRequest) {
        iScantronModel.weekHomeworkSubmit(homeworkRequest, new TransactionListener() {
            @Override public void onSuccess(String response) {
                super.onSuccess(response);
                // Shares HomeworkResponse with homeworkSubmit but reports through its own
                // callback, so the view can tell weekly homework replies from ordinary ones.
                mView.weekHomeworkSubmitCallback(JsonUtils.deserializeWithNull(response, HomeworkResponse.class));
            }

            @Override public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                mView.weekHomeworkSubmitError();
            }
        });
    }

    @Override public void errorSubmit(ErrorRequest homeworkRequest) {
        iScantronModel.errorSubmit(homeworkRequest, new TransactionListener() {
            @Override public void onSuccess(String response) {
                super.onSuccess(response);
                mView.errorSubmitCallback(JsonUtils.deserializeWithNull(response, ErrorResponse.class));
            }

            @Override public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                mView.errorSubmitError();
            }
        });

    }

    /**
     * Takes a plain BaseRequest, as practiceSubmit does, rather than a dedicated request type.
     */
    @Override public void selfExamSubmit(BaseRequest submitRequest) {
        iScantronModel.selfExamSubmit(submitRequest, new TransactionListener() {
            @Override public void onSuccess(String response) {
                super.onSuccess(response);
                mView.selfExamSubmitCallback(JsonUtils.deserializeWithNull(response, SelfExamSubmitResponse.class));
            }

            @Override public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                mView.selfExamSubmitError();
            }
        });
    }

}
