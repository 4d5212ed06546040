/*
 * Row type for the cached likes table. ZoneDbUtil fills it from server like data, reads it by
 * zone_id ordered by create_time, and deletes it by id or zone_id.
 */
package com.alvolio.music.modules.archive.db;

import com.lidroid.xutils.db.annotation.Id;

public class ZoneSupportDBBean {
    //    primary key
    @Id
    public String id;
    /**
     * Numeric copy of id; ZoneDbUtil sets it, but none of its queries read it.
     */
    public int support_id;
    public String user_name;
    public String m_student_id;
    /**
     * Matches ZoneDBBean.zone_id and is the column that likes are fetched and purged by.
     */
    public String zone_id;
    public long create_time;

    public int getSupport_id() {
        return support_id;
    }

    public void setSupport_id(int support_id) {
        this.support_id = support_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getM_student_id() {
        return m_student_id;
    }

    public void setM_student_id(String m_student_id) {
        this.m_student_id = m_student_id;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
