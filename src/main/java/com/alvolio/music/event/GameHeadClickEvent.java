/*
 * Event object extending BaseEvent that carries a single int level passed to its constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class GameHeadClickEvent extends BaseEvent {
    public int level;
    public GameHeadClickEvent(int level) {
        this.level = level;
    }
}
