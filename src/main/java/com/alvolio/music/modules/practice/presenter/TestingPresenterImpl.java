/*
 * Handles question bookmarking, wrong-question deletion, single-test result lookup and file upload
 * for the practice testing screens. Each method hands a request to ITestingModel with an anonymous
 * TransactionListener that parses the reply and calls an ITestingView callback. The model is
 * created only in initModel, so that has to run first. Only singleTestResult and lastUpload give
 * the view a failure callback. lastUpload overrides the tagged onSuccess and onFailure variants so
 * a tag travels back to the view with each result.
 */
package com.alvolio.music.modules.practice.presenter;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myLibrary.vo.request.SingleTestResultRequest;
import com.alvolio.music.modules.myLibrary.vo.response.SingleTestResultResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.modules.practice.model.ITestingModel;
import com.alvolio.music.modules.practice.model.TestingModelImpl;
import com.alvolio.music.modules.practice.view.ITestingView;
import com.alvolio.music.modules.practice.vo.request.CollectionRequest;
import com.alvolio.music.modules.practice.vo.request.DelErrorQuestionRequest;
import com.alvolio.music.modules.practice.vo.response.CollectionResponse;
import com.alvolio.music.modules.practice.vo.response.DelErrorQuestionResponse;
import com.alvolio.music.utils.JsonUtils;

import java.io.File;

/**
 * 练测模块分层
 * Presenter --- 第二层 具体逻辑实现
 */

public class TestingPresenterImpl extends BasePresenter<ITestingView> implements ITestingPresenter {

    private ITestingModel iTestingModel;

    public TestingPresenterImpl(ITestingView iBaseView) {
        super(iBaseView);
    }

    /**
     * onFailure is not overridden here, so a failed bookmark reaches only the listener's inherited
     * handling and the view gets no callback.
     */
    @Override public void questionCollection(CollectionRequest collectionRequest) {
        iTestingModel.questionCollection(collectionRequest, new TransactionListener() {
            @Override public void onSuccess(String response) {
                super.onSuccess(response);
                mView.questionCollectionCallback(JsonUtils.readResponse(new CollectionResponse(), response));
            }
        });
    }

    /**
     * Parses into CollectionResponse, the same type as questionCollection, but reports through the
     * cancel callback so the view can tell the two replies apart.
     */
    @Override public void questionCancelCollecction(CollectionRequest collectionRequest) {
        iTestingModel.questionCancelCollecction(collectionRequest, new TransactionListener() {
            @Override public void onSuccess(String response) {
                super.onSuccess(response);
                mView.questionCancleCollectionCallback(JsonUtils.readResponse(new CollectionResponse(), response));
            }
        });
    }

    /**
     * 删除错题
     */
    @Override public void delErrorQuestion(DelErrorQuestionRequest delErrorQuestionRequest) {
        // Passes the view into the listener constructor, as singleTestResult does, while the
        // bookmark and upload listeners use the no-argument constructor.
        iTestingModel.delErrorQuestion(delErrorQuestionRequest, new TransactionListener(mView) {
            @Override public void onSuccess(String response) {
                super.onSuccess(response);
                mView.delErrorQuestionCallback(JsonUtils.readResponse(new DelErrorQuestionResponse(), response));
            }
        });
    }

    @Override public void singleTestResult(SingleTestResultRequest singleTestResultRequest) {
        iTestingModel.singleTestResult(singleTestResultRequest, new TransactionListener(mView) {
            @Override public void onSuccess(String response) {
                super.onSuccess(response);
                mView.singleTestResultCallback(JsonUtils.deserialize(response, SingleTestResultResponse.class));
            }

            @Override public void onFailure(NetWorkException exception) {
                // Goes straight to the view's error method without calling the inherited
                // onFailure.
                mView.singleTestResultError();
            }
        });
    }

    @Override public void lastUpload(File file, UIProgressListener uiProgressListener, int index) {
        // The tagged overrides below forward whatever tag they receive to the view unchanged,
        // letting the view tell concurrent uploads apart; the progress listener is handed to the
        // model as given.
        iTestingModel.uploadWithTag(file, uiProgressListener, new TransactionListener() {
            @Override public void onSuccess(String response, Object tag) {
                super.onSuccess(response, tag);
                mView.lastUpload(JsonUtils.deserialize(response, UploadPhotoResponse.class), tag);
            }

            @Override public void onFailure(NetWorkException exception, Object tag) {
                super.onFailure(exception, tag);
                mView.lastUploadErrorCallback(tag);
            }
        }, android.R.attr.tag);
    }

    @Override
    public void initModel() {
        // The only place iTestingModel is assigned, so every request method depends on this having
        // run.
        iTestingModel = new TestingModelImpl();
    }
}
