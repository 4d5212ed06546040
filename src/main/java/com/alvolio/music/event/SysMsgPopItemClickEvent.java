/*
 * Carries a single String id, stored exactly as given, so a null id passes through.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class SysMsgPopItemClickEvent extends BaseEvent {
    public String id;

    public SysMsgPopItemClickEvent(String id) {
        this.id = id;
    }

}
