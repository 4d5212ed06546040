/*
 * Carries the selected challenge mode as cur_type to receivers.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 闯关模式
 */
public class ChuangguanTypeEvent extends BaseEvent {

    public int cur_type;//1:闯关2:争霸
    public ChuangguanTypeEvent(int cur_type){
        this.cur_type=cur_type;
    }
}
