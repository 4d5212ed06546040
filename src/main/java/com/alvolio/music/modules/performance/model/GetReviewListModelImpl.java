/*
 * Requests the review list with a GET to the review-list address, handing the request object and
 * listener straight to BaseModel.get; like PerformanceModelImpl, it is built without a view.
 */
package com.alvolio.music.modules.performance.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.performance.vo.request.GetReviewListRequest;

public class GetReviewListModelImpl extends BaseModel {

    public void getReviewList(GetReviewListRequest request, TransactionListener transactionListener) {
        get(URLs.GETREVIEWLIST, request, transactionListener);
    }
}
