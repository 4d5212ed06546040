/*
 * Request body for review accuracy figures. Its single constructor is the only one, so grade,
 * semester, stype and paper_range must all be supplied together.
 */
package com.alvolio.music.modules.main.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetReviewAvgRequest extends BaseRequest {
    public int grade;
    public int semester;
    public int stype;
    public int paper_range;

    public GetReviewAvgRequest(int grade, int semester, int stype, int paper_range) {
        this.grade = grade;
        this.semester = semester;
        this.stype = stype;
        this.paper_range = paper_range;
    }
}
