/*
 * Event object carrying a single String msg, stored as passed with null included.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class LoginFailCallbackEvent extends BaseEvent {
    public String msg;

    public LoginFailCallbackEvent(String msg) {
        this.msg = msg;
    }
}
