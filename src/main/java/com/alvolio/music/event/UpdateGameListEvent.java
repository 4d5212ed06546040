/*
 * Carries a single int list position, stored unchecked in a public field.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class UpdateGameListEvent extends BaseEvent {
    public int position;

    public UpdateGameListEvent(int position) {
        this.position = position;
    }

}
