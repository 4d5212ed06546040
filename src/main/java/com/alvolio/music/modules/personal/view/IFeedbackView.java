/*
 * Single callback receiving the feedback submission result; no error callback is declared here.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.vo.response.FeedbackResponse;

public interface IFeedbackView extends IBaseView {

    void submitFeedbackCallback(FeedbackResponse mResponse);
    
}
