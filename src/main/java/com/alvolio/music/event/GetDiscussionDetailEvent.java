/*
 * Event object carrying a single int dis_id, stored as given without range checks.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class GetDiscussionDetailEvent extends BaseEvent {
    public int dis_id;
    public GetDiscussionDetailEvent(int dis_id) {
        this.dis_id = dis_id;
    }

}
