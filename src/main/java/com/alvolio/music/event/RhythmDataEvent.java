/*
 * Wraps an Android Bundle; which keys it holds is set by whoever builds it.
 */
package com.alvolio.music.event;

import android.os.Bundle;

import com.alvolio.music.base.BaseEvent;

/**
 * 节奏大师
 */
public class RhythmDataEvent extends BaseEvent {
    public RhythmDataEvent(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle bundle;
}
