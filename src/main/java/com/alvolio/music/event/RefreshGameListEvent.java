/*
 * Has no fields; an instance of this type is the whole message.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class RefreshGameListEvent extends BaseEvent {
    public RefreshGameListEvent() {
    }
}
