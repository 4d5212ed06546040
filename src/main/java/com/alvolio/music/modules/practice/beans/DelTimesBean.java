/*
 * Database record pairing a selected index with a deletion count, with id as the primary key
 * through the xUtils @Id annotation. A new bean already counts one, since delTime starts at 1.
 */
package com.alvolio.music.modules.practice.beans;

import com.lidroid.xutils.db.annotation.Id;

/**
 * @Description 删除次数
 */
public class DelTimesBean {

    @Id
    private String id;
    private int selectIndex;
    private int delTime = 1;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDelTime() {
        return delTime;
    }

    public void setDelTime(int delTime) {
        this.delTime = delTime;
    }
}
