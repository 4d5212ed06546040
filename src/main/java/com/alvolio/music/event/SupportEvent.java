/*
 * Carries three ints: type, position and isSupport. The constructor takes them in that order.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class SupportEvent extends BaseEvent{
    public SupportEvent(int type,int position, int isSupport) {
        this.type=type;
        this.position=position;
        this.isSupport=isSupport;
    }
    public int type;
    public int position;
    public int isSupport;


}
