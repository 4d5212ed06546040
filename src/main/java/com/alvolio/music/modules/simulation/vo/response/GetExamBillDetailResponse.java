/*
 * Reply for a paper's detail: the shared fields come from CallbackBaseResponse, and data holds the
 * detail entries as a list.
 */
package com.alvolio.music.modules.simulation.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.simulation.beans.ExamBillDetailBean;

import java.util.List;

public class GetExamBillDetailResponse extends CallbackBaseResponse {
    public List<ExamBillDetailBean> data;
}
