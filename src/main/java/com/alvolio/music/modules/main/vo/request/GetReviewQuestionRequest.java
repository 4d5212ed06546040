/*
 * Request body for chapter review questions. It shares grade, semester, stype and paper_range with
 * GetReviewAvgRequest and adds num and unit.
 */
package com.alvolio.music.modules.main.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description 获取本章复习的题
 */

public class GetReviewQuestionRequest extends BaseRequest {
    public int grade;
    public int semester;
    public int num;
    public String unit;
    public int stype;
    public int paper_range;

    /**
     * As the only constructor, this requires all six values. num sits between semester and unit,
     * so adjacent int arguments are easy to swap unnoticed.
     */
    public GetReviewQuestionRequest(int grade, int semester, int num, String unit, int stype, int paper_range) {
        this.grade = grade;
        this.semester = semester;
        this.num = num;
        this.unit = unit;
        this.stype = stype;
        this.paper_range = paper_range;
    }
}
