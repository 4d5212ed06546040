/*
 * Event object extending BaseEvent that holds one int level given at construction.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class GameLevelClickEvent extends BaseEvent {
    public int level;
    public GameLevelClickEvent(int level) {
        this.level = level;
    }
}
