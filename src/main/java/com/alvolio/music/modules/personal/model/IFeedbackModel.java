package com.alvolio.music.modules.personal.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.vo.request.FeedbackRequest;

/**
 * Contract for submitting feedback, implemented by FeedbackModelImpl. The result arrives through
 * the listener, not as a return value.
 */
public interface IFeedbackModel {
	/**
	 * 提交反馈意见
	 *
	 * @param request
	 * @param transactionListener
	 */
	void submitFeedback(FeedbackRequest request, TransactionListener transactionListener);
}
