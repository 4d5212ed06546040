/*
 * Carries a filter choice: the friend-add attribute string and the screen code, taken in that
 * order.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 筛选
 */
public class FilterEvent extends BaseEvent {
    public int fromType;//0:朋友圈；1：发起讨论；2:周边；3:发现
    public String attr;//朋友添加方式
    public FilterEvent(String attr, int fromType) {
        this.attr = attr;
        this.fromType = fromType;
    }
}
