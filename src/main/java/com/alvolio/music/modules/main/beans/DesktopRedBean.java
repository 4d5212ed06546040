/*
 * Holds per-user counters as public fields that are set directly; examRed is the only one with a
 * setter.
 */
package com.alvolio.music.modules.main.beans;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

/**
 * 桌面红点（desktop_red_db），以用户 uid 为 id：...Red 为未读提醒数，...Num 为记录数
 */
public class DesktopRedBean {
    @Id
    @NoAutoIncrement
    public String id;
    public int friendRed;
    public int messageRed;
    public int practiceRed;
    public int examRed;
    public int homeworkRed;
    public int homeworkRecordRed;

    public int practiceNum;
    public int examNum;
    public int homeworkNum;
    public int homeworkRecordNum;
    public int errorNum;
    public int collectNum;
    public int review_num;

    public void setExamRed(int examRed) {
        this.examRed = examRed;
    }

    /**
     * 首页（练习、测评、作业）上的红点总数
     */
    public int getHomeRedDots() {
        // Adds three of the six ...Red counters and leaves out friendRed, messageRed and
        // homeworkRecordRed; e.g. 2 + 1 + 3 gives 6.
        return practiceRed + examRed + homeworkRed;
    }
}
