package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * flag and red_num are independent values that are not checked against each other.
 */
public class NewHomeMessageEvent extends BaseEvent {
    public boolean flag;
    public int red_num;
    public NewHomeMessageEvent(boolean flag,int red_num){
        this.flag=flag;
        this.red_num=red_num;
    }
}
