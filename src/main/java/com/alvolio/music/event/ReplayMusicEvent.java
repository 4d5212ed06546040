/*
 * Carries a single int max_score, taken directly from the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class ReplayMusicEvent extends BaseEvent {
    public ReplayMusicEvent(int max_score) {
        this.max_score = max_score;
    }

    public int max_score;
}
