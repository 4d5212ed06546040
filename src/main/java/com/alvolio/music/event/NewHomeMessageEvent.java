package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * showRedDot and red_num are independent values that are not checked against each other.
 */
public class NewHomeMessageEvent extends BaseEvent {
    public boolean showRedDot;
    public int red_num;
    public NewHomeMessageEvent(boolean showRedDot,int red_num){
        this.showRedDot=showRedDot;
        this.red_num=red_num;
    }
}
