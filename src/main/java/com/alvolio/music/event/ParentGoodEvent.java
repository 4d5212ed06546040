/*
 * Carries one int position, assigned from the sole constructor argument.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class ParentGoodEvent extends BaseEvent {
    public ParentGoodEvent(int position) {
        this.position = position;
    }

    public int position;
}
