/*
 * Contract for a testing session: uploading a recorded file with progress callbacks, sending test
 * feedback, and adding or removing a collected or wrong question.
 */
package com.alvolio.music.modules.practice.model;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myLibrary.vo.request.SingleTestResultRequest;
import com.alvolio.music.modules.practice.vo.request.CollectionRequest;
import com.alvolio.music.modules.practice.vo.request.DelErrorQuestionRequest;

import java.io.File;

public interface ITestingModel {
	/**
	 * 上传文件
	 * @param file
	 * @param listener
	 * @param transactionListener
	 */
	public void uploadWithTag(final File file, UIProgressListener listener,
			TransactionListener transactionListener, int index);

	/**
	 * 测评反馈
	 * @param singleTestResultRequest
	 * @param transactionListener
	 */
	void singleTestResult(SingleTestResultRequest singleTestResultRequest,
			TransactionListener transactionListener);

	/**
	 * 测试收藏题目
	 * @param transactionListener
	 */
	void questionCollection(CollectionRequest collectionRequest, TransactionListener transactionListener);

	/**
	 * Takes the same request type as questionCollection and undoes it.
	 */
	void questionCancelCollecction(CollectionRequest collectionRequest, TransactionListener transactionListener);

	/**
	 * Removes a question from the error list; the reply comes through the listener.
	 */
	void delErrorQuestion(DelErrorQuestionRequest delErrorQuestionRequest, TransactionListener transactionListener);

}
