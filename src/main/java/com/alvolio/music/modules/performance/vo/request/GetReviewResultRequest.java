/*
 * Request carrying one review_id, which must be supplied because the only constructor takes it.
 */
package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetReviewResultRequest extends BaseRequest {
    public GetReviewResultRequest(int review_id) {
        this.review_id = review_id;
    }

    public int review_id;
}
