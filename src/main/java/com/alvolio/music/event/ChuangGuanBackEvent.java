/*
 * Carries the cur_sort value when returning from a challenge level.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 闯关返回
 */
public class ChuangGuanBackEvent extends BaseEvent {

    public int cur_sort;
    public ChuangGuanBackEvent(int cur_sort){
        this.cur_sort=cur_sort;
    }
}
