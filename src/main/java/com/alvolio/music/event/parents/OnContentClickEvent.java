/*
 * Carries an int position, stored unchecked. The SuppressWarnings("ALL") annotation silences
 * compiler warnings for the whole class.
 */
package com.alvolio.music.event.parents;

import com.alvolio.music.base.BaseEvent;

@SuppressWarnings("ALL")
public class OnContentClickEvent extends BaseEvent {
    public int position;

    public OnContentClickEvent(int position) {
        this.position = position;
    }

  }
