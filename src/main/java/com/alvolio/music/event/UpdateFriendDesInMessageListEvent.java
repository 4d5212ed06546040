/*
 * A signal event with no fields; its only constructor takes no arguments and has an empty body.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class UpdateFriendDesInMessageListEvent extends BaseEvent {

    public UpdateFriendDesInMessageListEvent() {
    }
}
