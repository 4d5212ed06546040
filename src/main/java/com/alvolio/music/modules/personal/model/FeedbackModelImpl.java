package com.alvolio.music.modules.personal.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.personal.vo.request.FeedbackRequest;

/**
 * Submits feedback as a GET to the fixed feedback URL, with the request object as the parameters.
 * The outcome goes to the listener.
 */
public class FeedbackModelImpl extends BaseModel implements IFeedbackModel {
	@Override
	public void submitFeedback(FeedbackRequest request, TransactionListener transactionListener) {
		get(URLs.FEEDBACK, request, transactionListener);
	}
}
