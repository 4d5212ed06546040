/*
 * Declares the testing-screen actions: collecting and uncollecting a question, deleting an error
 * question, sending a single test result, and uploading a file with a progress listener and an int
 * tag. The first four take the same request types as the matching TestingModelImpl methods, but
 * without a listener.
 */
package com.alvolio.music.modules.practice.presenter;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.alvolio.music.modules.myLibrary.vo.request.SingleTestResultRequest;
import com.alvolio.music.modules.practice.vo.request.CollectionRequest;
import com.alvolio.music.modules.practice.vo.request.DelErrorQuestionRequest;

import java.io.File;

public interface ITestingPresenter {
	void questionCollection(final CollectionRequest collectionRequest);

	void questionCancelCollecction(final CollectionRequest collectionRequest);
	void delErrorQuestion(DelErrorQuestionRequest delErrorQuestionRequest);
	void singleTestResult(SingleTestResultRequest singleTestResultRequest);
	void lastUpload(File file, UIProgressListener uiProgressListener, int tag);
}
