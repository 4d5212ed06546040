/*
 * Receives a review submission result or a no-argument error, with the same two methods
 * IScantronView declares for reviews.
 */
package com.alvolio.music.modules.practice.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.practice.vo.response.ReviewResponse;

public interface IReviewSubmitView extends IBaseView{
    void reviewSubmitCallback(ReviewResponse response);
    void reviewSubmitError();
}
