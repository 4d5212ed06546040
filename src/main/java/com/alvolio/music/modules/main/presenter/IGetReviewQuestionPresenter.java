/*
 * Declares the two review requests, one for questions and one for accuracy averages, each taking
 * its own request object.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.modules.main.vo.request.GetReviewAvgRequest;
import com.alvolio.music.modules.main.vo.request.GetReviewQuestionRequest;

public interface IGetReviewQuestionPresenter {

    void getReviewQuestion(GetReviewQuestionRequest reviewQuestionRequest);

    void getReviewAvg(GetReviewAvgRequest request);
}
