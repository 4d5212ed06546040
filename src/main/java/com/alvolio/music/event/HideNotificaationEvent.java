/*
 * Event object carrying an int type, with the constants 1 to 5 naming the known values.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class HideNotificaationEvent extends BaseEvent {
    public int type;
    public static final int TYPE_HOMEPAGE = 1;
    public static final int TYPE_IM = 2;
    public static final int TYPE_Friend_ADD = 3;
    public static final int TYPE_Friend_Agree = 4;
    public static final int TYPE_Friend_DISAgree = 5;
    /**
     * Any int is stored, because nothing limits type to the TYPE_ constants; 0 or 6 pass
     * unchecked.
     */
    public HideNotificaationEvent(int type){
        this.type=type;
    }
}
