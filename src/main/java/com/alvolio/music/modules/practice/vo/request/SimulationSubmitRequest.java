/*
 * Submits one student's answers for one simulated paper by its int id.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class SimulationSubmitRequest extends BaseRequest{

    public int student_id;
    public int paper_id;
    public String result;

    /**
     * Arguments go in the order student id, paper id, result; the no-argument form leaves them
     * unset.
     */
    public SimulationSubmitRequest(int student_id, int paper_id, String result) {
        this.student_id = student_id;
        this.paper_id = paper_id;
        this.result = result;
    }

    public SimulationSubmitRequest() {
    }
}
