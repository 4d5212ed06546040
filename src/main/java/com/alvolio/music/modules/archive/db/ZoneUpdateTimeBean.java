/*
 * One row per sync stamp: because the key is a composed string, each user and list type pairing
 * gets its own row. The class only stores the stamp; nothing here reads or advances it.
 */
package com.alvolio.music.modules.archive.db;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 成长空间各列表的同步时间（IM_DB）：id 为 uid_列表类型，time 为服务器上次返回的 time，作下次请求的 last_time。
 */
public class ZoneUpdateTimeBean {
    @Id
    public String id;
    public String type;
    /**
     * This is an int, so the server time it holds must fit in an int. A row created without a
     * stamp holds 0.
     */
    public int time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
