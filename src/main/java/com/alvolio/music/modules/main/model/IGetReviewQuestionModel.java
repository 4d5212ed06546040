/*
 * Contract for fetching review questions and the review average. Each call takes its own request
 * object and reports through a TransactionListener.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.vo.request.GetReviewAvgRequest;
import com.alvolio.music.modules.main.vo.request.GetReviewQuestionRequest;

public interface IGetReviewQuestionModel {
    void getReviewQuestion(GetReviewQuestionRequest getReviewQuestionRequest,TransactionListener transactionListener);
    void getReviewAvg(GetReviewAvgRequest getReviewAvgRequest,TransactionListener transactionListener);
}
