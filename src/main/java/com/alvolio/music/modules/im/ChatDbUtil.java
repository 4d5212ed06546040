/*
 * Holds a static query helper for chat records, taking the xUtils DbUtils handle to query from the
 * caller.
 */
package com.alvolio.music.modules.im;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.alvolio.music.modules.im.beans.ChatBean;

import java.util.List;

public class ChatDbUtil {

    public static List<ChatBean> query(DbUtils dbUtils) {

        Selector.from(ChatBean.class);
        return null;
    }
}
