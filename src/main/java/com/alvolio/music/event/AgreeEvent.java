/*
 * Carries a friend request, whether it was accepted and an int source code; the constructor sets
 * all three public fields in parameter order.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.NewFriendBean;

/**
 * 同意加好友
 */
public class AgreeEvent extends BaseEvent {
    public NewFriendBean newFriendBean;
    public boolean isAgree;
    public int fromType;

    public AgreeEvent(NewFriendBean newFriendBean, boolean isAgree, int fromType) {
        this.newFriendBean = newFriendBean;
        this.isAgree = isAgree;
        this.fromType = fromType;
    }
}
