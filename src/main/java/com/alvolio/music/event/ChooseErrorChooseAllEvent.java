/*
 * Carries an int type for a select-all action in the error book.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 错题本中的全部选择
 */
public class ChooseErrorChooseAllEvent extends BaseEvent {
    public int type;

    public ChooseErrorChooseAllEvent(int type) {
        this.type = type;
    }
}
