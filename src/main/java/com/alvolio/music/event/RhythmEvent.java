/*
 * Holds a boolean flag and a Bundle; unlike the other events here it does not extend BaseEvent.
 */
package com.alvolio.music.event;

import android.os.Bundle;

/**
 * 音乐节奏大师
 */
public class RhythmEvent {
    /**
     * Not set by the constructor, so it is null until assigned directly.
     */
    public Bundle bundle;
    public boolean isRhythm;

    public RhythmEvent(boolean isRhythm) {
        this.isRhythm = isRhythm;
    }
}
