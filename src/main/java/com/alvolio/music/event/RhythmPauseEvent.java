/*
 * Has no fields; an instance of this type is the whole message.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 音乐节奏大师暂停
 */
public class RhythmPauseEvent extends BaseEvent {
    public RhythmPauseEvent() {
    }
}
