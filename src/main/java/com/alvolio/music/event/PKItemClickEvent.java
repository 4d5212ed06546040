/*
 * Carries the list position of a clicked PK-ranking item as a BaseEvent, stored unchanged.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 每个pk榜item的点击事件
 */
public class PKItemClickEvent extends BaseEvent {
    public PKItemClickEvent(int position) {
        this.position = position;
    }

    public int position;
}
