/*
 * Carries a single int num, stored unchanged by the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class ShowAppreciationRedEvent extends BaseEvent {
    public ShowAppreciationRedEvent(int num) {
        this.num = num;
    }
    public int num;
}
