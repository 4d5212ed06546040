/*
 * Parameters for loading a practice paper, kept as public fields. Callers may set them directly or
 * through the five-argument constructor.
 */
package com.alvolio.music.modules.simulation.vo.request;

import com.alvolio.music.base.BaseRequest;

public class LoadPracticeBeanReqeust extends BaseRequest {
    // 学生id
    public int student_id;
    // 年级
    public int grade;
    // 学期类型（上学期/下学期）
    public int semester;
    public int source;
    public String paper_conf;

    /**
     * The arguments follow field order: student_id, grade, semester, source, then paper_conf.
     */
    public LoadPracticeBeanReqeust(int student_id, int grade, int semester, int source, String paper_conf) {
        this.student_id = student_id;
        this.grade = grade;
        this.semester = semester;
        this.source = source;
        this.paper_conf = paper_conf;
    }

    /**
     * Leaves every int at 0 and paper_conf null until a caller assigns them.
     */
    public LoadPracticeBeanReqeust() {
    }
}
