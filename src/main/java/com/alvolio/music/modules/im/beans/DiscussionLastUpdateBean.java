/*
 * Keeps a last-update time string per int id. xUtils treats the id as caller-assigned rather than
 * auto-incremented.
 */
package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;

@SuppressWarnings("all")
public class DiscussionLastUpdateBean {

    @NoAutoIncrement
    public int id;
    public String lastUpdateTime;
}
