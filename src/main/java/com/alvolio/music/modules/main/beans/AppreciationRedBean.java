/*
 * The key is set by the caller, never generated, so each uid keeps at most one counter row.
 */
package com.alvolio.music.modules.main.beans;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

/**
 * 欣赏页红点（desktop_red_db），以用户 uid 为 id，num 为未看的欣赏数
 */
public class AppreciationRedBean {
    @Id
    @NoAutoIncrement
    public String id;
    public int num;
}
