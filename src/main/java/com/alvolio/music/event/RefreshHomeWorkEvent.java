/*
 * Carries a dateIndex and an optional int type.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 刷新作业列表
 */
public class RefreshHomeWorkEvent extends BaseEvent {
    /**
     * With this form type stays 0, the same value as an explicit 0 passed to the two-argument
     * form.
     */
    public RefreshHomeWorkEvent(int index) {
        dateIndex = index;
    }

    public RefreshHomeWorkEvent(int index, int type) {
        dateIndex = index;
        this.type = type;
    }

    public int dateIndex;
    public int type;

}
