package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

/**
 * Unread new-friend requests of one user (id is the uid) in have_newfriend_db.
 */
public class HaveNewFriend {

    /**
     * Set to the uid by the caller; the database assigns no key.
     */
    @Id
    @NoAutoIncrement
    public String id;
    public int hasNewFriend;
}
