/*
 * Paged review-list request with stype, page and time. The empty constructor leaves all three at 0
 * for the caller to set.
 */
package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetReviewListRequest extends BaseRequest {
    public int stype;
    public int page;
    public int time;

    public GetReviewListRequest(int stype, int page, int time) {
        this.stype = stype;
        this.page = page;
        this.time = time;
    }

    public GetReviewListRequest() {

    }
}
