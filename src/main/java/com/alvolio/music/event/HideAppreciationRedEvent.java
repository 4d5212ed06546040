/*
 * Event object carrying one int num, assigned directly from the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class HideAppreciationRedEvent extends BaseEvent {
    public int num;
    public HideAppreciationRedEvent(int num){
        this.num=num;
    }
}
