/*
 * Loads a textbook's questions with a GET to GETTEXTBOOKQUESTION, reporting the response through
 * the caller's TransactionListener.
 */
package com.alvolio.music.modules.practice.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.practice.vo.request.GetEBookTestRequest;

public class GetEBookTestModelImpl extends BaseModel {

    /**
     * The view is handed to BaseModel, unlike the models here built with no arguments.
     */
    public GetEBookTestModelImpl(IBaseView iBaseView) {
        super(iBaseView);
    }

    public void getEBookTests(GetEBookTestRequest loadPracticesRequest, TransactionListener transactionListener){
        get(URLs.GETTEXTBOOKQUESTION, loadPracticesRequest, transactionListener);
    }
}
