/*
 * Posts review results to UPLOADREVIEWRESULT, the same endpoint ScantronModelImpl.reviewSubmit
 * uses.
 */
package com.alvolio.music.modules.practice.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.practice.vo.request.ReviewRequest;

public class ReviewSubmitModelImpl extends BaseModel {

    public void reviewSubmit(ReviewRequest reviewRequest, TransactionListener transactionListener) {
        post(URLs.UPLOADREVIEWRESULT, reviewRequest, transactionListener);
    }
}
