/*
 * Event object holding a single int level; no bounds check is applied at construction.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class GuessGameLevelClickEvent extends BaseEvent {
    public int level;
    public GuessGameLevelClickEvent(int level) {
        this.level = level;
    }
}
