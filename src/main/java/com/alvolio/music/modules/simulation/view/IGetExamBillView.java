/*
 * Callbacks the exam-bill presenter drives: a result and an error hook for the list, and the same
 * pair for one paper's detail. Each successful reply goes to the result method, and each failure
 * goes to the error method.
 */
package com.alvolio.music.modules.simulation.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.simulation.vo.response.GetExamBillDetailResponse;
import com.alvolio.music.modules.simulation.vo.response.GetExamBillResponse;

public interface IGetExamBillView extends IBaseView {
    void getExamBillCallBack(GetExamBillResponse responseData);

    void getExamBillError();

    void getExamBillDetailCallBack(GetExamBillDetailResponse responseData);

    void getExamBillDetailError();
}
