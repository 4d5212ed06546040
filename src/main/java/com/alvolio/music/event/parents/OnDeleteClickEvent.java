/*
 * Carries an int position, stored unchecked. SuppressWarnings("ALL") silences compiler warnings
 * for the whole class.
 */
package com.alvolio.music.event.parents;

import com.alvolio.music.base.BaseEvent;

@SuppressWarnings("ALL")
public class OnDeleteClickEvent extends BaseEvent {
    public int position;

    public OnDeleteClickEvent(int position) {
        this.position = position;
    }

  }
