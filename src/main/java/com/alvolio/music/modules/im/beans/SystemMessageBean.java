/*
 * Keeps one system message as public fields that xUtils stores with the server id as the key, so a
 * message received twice carries the same key.
 */
package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

/**
 * A system message (getSudentSystemMsg, UDP code 210) kept in IM_DB; id is the server id,
 * sys_id the same as a number for paging, uid the owner, time in seconds.
 */
public class SystemMessageBean {

    @Id
    @NoAutoIncrement
    public String id;
    /**
     * A string here, unlike the int uid of the conversation rows, so matching an owner compares
     * text.
     */
    public String uid;
    public String title;
    public String contents;
    public String image;
    public String url;
    /**
     * Seconds as text: parse it and multiply by 1000 before using it as a Java millisecond time,
     * e.g. "60" becomes 60000.
     */
    public String time;
    /**
     * An int copy of id, so ordering and paging compare numbers; as text, "10" would sort before
     * "9".
     */
    public int sys_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSys_id() {
        return sys_id;
    }

    public void setSys_id(int sys_id) {
        this.sys_id = sys_id;
    }
}
