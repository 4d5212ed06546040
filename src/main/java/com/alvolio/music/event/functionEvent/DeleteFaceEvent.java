/*
 * A signal event with no fields and an empty no-argument constructor.
 */
package com.alvolio.music.event.functionEvent;

import com.alvolio.music.base.BaseEvent;

public class DeleteFaceEvent extends BaseEvent {

    public DeleteFaceEvent() {
    }
}
