/*
 * Event with no fields that extends BaseEvent; only its type conveys meaning.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class HideInputEvent extends BaseEvent {
    public HideInputEvent() {

    }
}
