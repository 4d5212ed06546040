/*
 * Carries a single int list position, stored in a public mutable field with no range check.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class SysMsgItemClickEvent extends BaseEvent {
    public int position;

    public SysMsgItemClickEvent(int position) {
        this.position = position;
    }

}
