package com.alvolio.music.modules.pk.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 班级PK冷却: whether a classmate may be challenged again, keyed by student id and type, with the time it was logged.
 */
public class CDBean {

    @Id
    private String id;
    private boolean canPK;
    /**
     * timeLog is a long with no unit fixed here.
     */
    private long timeLog;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCanPK() {
        return canPK;
    }

    public void setCanPK(boolean canPK) {
        this.canPK = canPK;
    }

    public long getTimeLog() {
        return timeLog;
    }

    public void setTimeLog(long timeLog) {
        this.timeLog = timeLog;
    }
}
