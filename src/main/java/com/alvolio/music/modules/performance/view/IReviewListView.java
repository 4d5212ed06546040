/*
 * Callback pair through which a screen receives a loaded review list or a no-argument error
 * signal.
 */
package com.alvolio.music.modules.performance.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.performance.vo.response.ReviewListResponse;

public interface IReviewListView extends IBaseView{
    void loadReviewListCallback(ReviewListResponse response);

    void loadReviewListErrorCallback();
}
