/*
 * Loads practice questions with a GET to QUESTIONPRACTICE, reporting the response to the caller's
 * TransactionListener.
 */
package com.alvolio.music.modules.practice.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.practice.vo.request.LoadPracticesRequest;

public class PracticeModelImpl extends BaseModel implements IPracticeModel{

    /**
     * The view goes to BaseModel for whatever view handling it does during requests.
     */
    public PracticeModelImpl(IBaseView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void loadPractices(LoadPracticesRequest loadPracticesRequest, TransactionListener transactionListener) {
        get(URLs.QUESTIONPRACTICE, loadPracticesRequest, transactionListener);
    }
}
