/*
 * Carries an id as a String rather than an int.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class RemoveDiscussionEvent extends BaseEvent {
    public RemoveDiscussionEvent(String id) {
        this.id = id;
    }

    public String id;
}
