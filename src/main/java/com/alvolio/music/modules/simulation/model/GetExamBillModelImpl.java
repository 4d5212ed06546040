/*
 * Data layer for the exam-bill screens. Each method pairs one request object with its endpoint
 * constant from URLs and hands both, plus the caller's listener, to BaseModel's get. Results
 * therefore reach the caller only through that listener.
 */
package com.alvolio.music.modules.simulation.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.simulation.vo.request.GetExamBillDetailRequest;
import com.alvolio.music.modules.simulation.vo.request.GetExamBillRequest;

public class GetExamBillModelImpl extends BaseModel {

    public GetExamBillModelImpl(IBaseView mBaseView) {
        super(mBaseView);
    }

    public void getExamBillModel(GetExamBillRequest getExamBillRequest, TransactionListener transactionListener) {
        get(URLs.GETEXAMBILL, getExamBillRequest, transactionListener);
    }

    /**
     * This follows the same path as getExamBillModel, except that paper_id in the request selects
     * a single paper.
     */
    public void getExamBillDetailModel(GetExamBillDetailRequest getExamBillDetailRequest, TransactionListener transactionListener) {
        get(URLs.GETEXAMBILLDETAIL, getExamBillDetailRequest, transactionListener);
    }
}
