/*
 * Holds one entry of an exam ranking list: the system paper's id and name plus the ranking number,
 * read by ExamBillViewHolder, which shows "自选考试" instead when the name is empty.
 */
package com.alvolio.music.modules.simulation.beans;

public class ExamBillBean {

    private String system_paper_id;
    private String system_paper_name;
    private int ranking;

    public String getSystem_paper_id() {
        return system_paper_id;
    }

    public void setSystem_paper_id(String system_paper_id) {
        this.system_paper_id = system_paper_id;
    }

    public String getSystem_paper_name() {
        return system_paper_name;
    }

    public void setSystem_paper_name(String system_paper_name) {
        this.system_paper_name = system_paper_name;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
