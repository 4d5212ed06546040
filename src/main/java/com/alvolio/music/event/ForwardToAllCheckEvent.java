/*
 * Reports a friend checked or unchecked on the all page; the constructor takes the friend first
 * and the flag second, unlike ForwardCheckEvent.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.FriendsBean;

/**
 * 在全部页面选择转发对象
 */

public class ForwardToAllCheckEvent extends BaseEvent{

    public boolean isChecked;
    public FriendsBean friendsBean;
    public ForwardToAllCheckEvent(FriendsBean friendsBean,boolean isChecked) {
        this.isChecked=isChecked;
        this.friendsBean=friendsBean;
    }
}
