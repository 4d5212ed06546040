/*
 * Sends the answer text for one review, identified by an int review id; the empty form allows
 * fields to be set later.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class ReviewRequest extends BaseRequest {
    public int review_id;
    public String result;

    public ReviewRequest(int review_id, String result) {
        this.review_id = review_id;
        this.result = result;
    }

    public ReviewRequest() {
    }
}
