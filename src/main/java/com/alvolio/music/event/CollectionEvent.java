/*
 * Reports whether a score ended up collected, as a single boolean.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 乐谱收藏完成通知
 */
public class CollectionEvent extends BaseEvent {
    public boolean isCollect;
    public CollectionEvent(boolean isCollect) {
        this.isCollect = isCollect;
    }
}
