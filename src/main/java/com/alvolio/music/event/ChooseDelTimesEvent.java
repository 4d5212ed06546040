/*
 * Carries the index of the chosen deletion-count option.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 选择删除次数
 */
public class ChooseDelTimesEvent extends BaseEvent {
    public int index;
    public ChooseDelTimesEvent(int index) {
        this.index = index;
    }
}
