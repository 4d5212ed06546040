/*
 * Fetches review questions and the review average, each as a GET to its own URLs endpoint with its
 * request object, and reports through the TransactionListener. Unlike most models here, it is
 * built with an IBaseView, which the constructor passes on to BaseModel.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.main.vo.request.GetReviewAvgRequest;
import com.alvolio.music.modules.main.vo.request.GetReviewQuestionRequest;

public class GetReviewQuestionModelImpl extends BaseModel implements IGetReviewQuestionModel{
    public GetReviewQuestionModelImpl(IBaseView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void getReviewQuestion(GetReviewQuestionRequest reviewQuestionRequest, TransactionListener transactionListener) {
        get(URLs.GETREVIEWQUESTION,reviewQuestionRequest,transactionListener);
    }

    @Override
    public void getReviewAvg(GetReviewAvgRequest getReviewAvgRequest, TransactionListener transactionListener) {
        get(URLs.GETREVIEWAVG,getReviewAvgRequest,transactionListener);
    }
}
