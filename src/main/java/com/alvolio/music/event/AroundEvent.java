/*
 * Carries the nearby filter choices as three strings plus a source code; the constructor takes the
 * strings first and fromType last.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 周边筛选
 */
public class AroundEvent extends BaseEvent {
    public int fromType;//0:朋友圈；1：发起讨论；2:周边
    public String number,range,name;
    public AroundEvent(String number, String range, String name,int fromType) {
        this.number = number;
        this.range = range;
        this.name = name;
        this.fromType = fromType;
    }
}
