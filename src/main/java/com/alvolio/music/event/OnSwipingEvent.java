/*
 * Event object carrying a SwipeView reference, stored directly by its single constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.common.views.SwipeView;

public class OnSwipingEvent  extends BaseEvent {
    public SwipeView swipeView;

    public OnSwipingEvent(SwipeView swipeView){
        this.swipeView=swipeView;
    }
}
