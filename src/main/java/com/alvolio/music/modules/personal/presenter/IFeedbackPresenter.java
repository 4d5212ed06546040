/*
 * Contract for submitting a feedback request, implemented by FeedbackPresenterImpl.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.modules.personal.vo.request.FeedbackRequest;

public interface IFeedbackPresenter {

    void submitFeedback(FeedbackRequest request);
}
