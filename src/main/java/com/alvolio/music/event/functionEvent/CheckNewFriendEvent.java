/*
 * A signal event with no fields; constructing it stores nothing.
 */
package com.alvolio.music.event.functionEvent;

import com.alvolio.music.base.BaseEvent;

public class CheckNewFriendEvent extends BaseEvent {
    public CheckNewFriendEvent(){
    }
}
