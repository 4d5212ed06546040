package com.alvolio.music.modules.archive.beans;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 成长档案同步标记（archivers_db）：id 为 uid_学生id_开始时间_结束时间_stype，time 为服务器上次返回的 time，作下次的 last_time。
 */
public class GrowUpTimeBean {
    @Id
    public String id;
    public long time;
}
