/*
 * A signal event with no fields; its constructor body is empty.
 */
package com.alvolio.music.event.parents;

import com.alvolio.music.base.BaseEvent;

public class GetLoginDataEvent extends BaseEvent {
    public GetLoginDataEvent() {
    }
}
