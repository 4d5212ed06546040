/*
 * Event object carrying a SwipeView reference; it has the same shape as OnCloseEvent and
 * OnSwipingEvent.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.common.views.SwipeView;

public class OnOpenEvent extends BaseEvent {
    public SwipeView swipeView;

    public OnOpenEvent(SwipeView swipeView) {
        this.swipeView = swipeView;
    }
}
