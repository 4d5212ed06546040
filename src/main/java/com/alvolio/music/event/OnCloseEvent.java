/*
 * Event object carrying a SwipeView reference, stored exactly as passed to the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.common.views.SwipeView;

public class OnCloseEvent extends BaseEvent {

    public SwipeView swipeView;
    public OnCloseEvent(SwipeView swipeView) {
        this.swipeView=swipeView;
    }
}
