/*
 * Contract for submitting answer-sheet results, with one method per kind of session: practice,
 * self-exam, homework, review, weekly homework and error questions. Each reply goes to a
 * TransactionListener.
 */
package com.alvolio.music.modules.practice.model;

import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.vo.request.ErrorRequest;
import com.alvolio.music.modules.practice.vo.request.HomeworkRequest;
import com.alvolio.music.modules.practice.vo.request.ReviewRequest;
import com.alvolio.music.modules.practice.vo.request.WeekHomeworkRequest;

public interface IScantronModel {
	/**
	 * Takes the general BaseRequest so that one method can carry more than one request type.
	 */
	void practiceSubmit(BaseRequest submitRequest, TransactionListener transactionListener);
	void selfExamSubmit(BaseRequest submitRequest, TransactionListener transactionListener);

	void homeworkSubmit(HomeworkRequest   homeworkRequest,       TransactionListener transactionListener);
	void reviewSubmit(ReviewRequest   reviewRequest,       TransactionListener transactionListener);

	void weekHomeworkSubmit(WeekHomeworkRequest   homeworkRequest,       TransactionListener transactionListener);
	void errorSubmit(ErrorRequest   homeworkRequest,       TransactionListener transactionListener);

}
