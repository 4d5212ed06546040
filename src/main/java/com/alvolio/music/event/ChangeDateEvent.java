/*
 * Carries a date index and a type; the one-argument constructor leaves type at its default of 0.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 周历事件变更
 */
public class ChangeDateEvent extends BaseEvent {
    public int dateIndex;
    public int type;

    public ChangeDateEvent(int index) {
        this.dateIndex = index;
    }

    public ChangeDateEvent(int index,int type){
        this.dateIndex=index;
        this.type=type;
    }

}
