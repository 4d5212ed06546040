/*
 * Carries a month date index and a type; built with the single-argument constructor, type keeps
 * Java's default of 0.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 切换日期选择时间
 */
public class ChangeDateMonthEvent extends BaseEvent {
    public int dateIndex;
    public int type;

    public ChangeDateMonthEvent(int index) {
        this.dateIndex = index;
    }

    public ChangeDateMonthEvent(int index, int type) {
        this.dateIndex = index;
        this.type = type;
    }

}
