/*
 * Callback contract for chapter review: one method receives the review questions and the other the
 * accuracy figures. Unlike its sibling views, it declares no error callbacks.
 */
package com.alvolio.music.modules.main.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.main.vo.response.GetReviewAccuracyResponse;
import com.alvolio.music.modules.main.vo.response.GetReviewQuestionResponse;

public interface IGetReviewQuestionView extends IBaseView {
    void getReviewQuestionCallback(GetReviewQuestionResponse response);

    void getReviewAvgCallback(GetReviewAccuracyResponse response);
}
