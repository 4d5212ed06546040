/*
 * Reply for the exam-bill list; ExamBillActivity replaces its adapter contents with data after
 * each successful load.
 */
package com.alvolio.music.modules.simulation.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.simulation.beans.ExamBillBean;

import java.util.List;

public class GetExamBillResponse extends CallbackBaseResponse {
    public List<ExamBillBean> data;

}
