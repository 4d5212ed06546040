/*
 * Stores, under a caller-chosen int key, the message id that the server sent for an offline
 * message.
 */
package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

public class OffLineBean {
    /**
     * Marked as the primary key without auto-increment, so the id given to the constructor becomes
     * the stored key.
     */
    @Id
    @NoAutoIncrement
    public int id;

    //服务端传递过来的messageid
    public int messageid;

    public OffLineBean(int id, int messageid) {
        this.id = id;
        this.messageid = messageid;
    }
}
