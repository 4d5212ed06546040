/*
 * Binds each testing-screen action to a URLs endpoint through the helpers inherited from
 * BaseModel. Each method hands the caller's request object and TransactionListener straight
 * through and does no processing of its own. Results arrive only through the listener, so every
 * method returns before any response comes back.
 */
package com.alvolio.music.modules.practice.model;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.myLibrary.vo.request.SingleTestResultRequest;
import com.alvolio.music.modules.practice.vo.request.CollectionRequest;
import com.alvolio.music.modules.practice.vo.request.DelErrorQuestionRequest;

import java.io.File;

/**
 * 测试界面
 */
public class TestingModelImpl extends BaseModel implements ITestingModel {
    @Override
    public void questionCollection(CollectionRequest collectionRequest, TransactionListener transactionListener) {
        get(URLs.QUESTIONCOLLECTION, collectionRequest, transactionListener);
    }

    /**
     * Takes the same CollectionRequest type as questionCollection; the two methods differ only in
     * the endpoint constant they use.
     */
    @Override
    public void questionCancelCollecction(CollectionRequest collectionRequest, TransactionListener transactionListener) {
        get(URLs.DELQUESTIONCOLLECTION, collectionRequest, transactionListener);
    }

    @Override
    public void delErrorQuestion(DelErrorQuestionRequest delErrorQuestionRequest, TransactionListener transactionListener) {
        get(URLs.DELERRORQUESTION, delErrorQuestionRequest, transactionListener);
    }

    @Override
    public void singleTestResult(SingleTestResultRequest singleTestResultRequest, TransactionListener transactionListener) {
        // Unlike the other request methods in this class, this one goes through post rather than
        // get.
        post(URLs.SINGLETESTRESULT, singleTestResultRequest, transactionListener);
    }

    @Override
    public void uploadWithTag(File file, UIProgressListener uiProgressListener, TransactionListener transactionListener, int tag) {
        // The endpoint is fixed to URLs.UPLOAD for every upload, and the int tag is passed through
        // unchanged.
        upload(file, URLs.UPLOAD, uiProgressListener, transactionListener, tag);
    }
}
