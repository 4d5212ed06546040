/*
 * A signal event with no fields; its constructor body is empty.
 */
package com.alvolio.music.event.functionEvent;

import com.alvolio.music.base.BaseEvent;

public class FriendRefreshEvent extends BaseEvent {

    public FriendRefreshEvent() {
    }
}
