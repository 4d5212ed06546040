/*
 * A signal event with no fields and an empty no-argument constructor.
 */
package com.alvolio.music.event.parents;

import com.alvolio.music.base.BaseEvent;

public class BoundChildEvent extends BaseEvent {
    public BoundChildEvent() {
    }
}
