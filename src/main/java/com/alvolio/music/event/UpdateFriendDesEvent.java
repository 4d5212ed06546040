/*
 * Carries a FriendsBean and an int that names which detail changed, using the HEAD, NAME and SEX
 * constants. The constructor does not check updateType against those constants, so any int is
 * stored.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.FriendsBean;

public class UpdateFriendDesEvent extends BaseEvent {
    public FriendsBean mFriendsBean;
    public int updateType;

    public UpdateFriendDesEvent(FriendsBean friendsBean, int updateType) {
        mFriendsBean = friendsBean;
        this.updateType = updateType;
    }

    public static final int HEAD = 1;
    public static final int NAME = 2;
    public static final int SEX = 3;
}
