/*
 * Loads a specified practice with a GET to GETSPECIALQUESTION, delivering the response to the
 * supplied TransactionListener asynchronously.
 */
package com.alvolio.music.modules.practice.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.practice.vo.request.LoadSpecifiedPracticeRequest;

public class PracticeSpecifiedModelImpl extends BaseModel implements IPracticeSpecifiedModel {

    /**
     * Passes the view up to BaseModel.
     */
    public PracticeSpecifiedModelImpl(IBaseView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void loadSpecifiedPractice(LoadSpecifiedPracticeRequest loadSpecifiedPracticeRequest, TransactionListener transactionListener) {
        get(URLs.GETSPECIALQUESTION, loadSpecifiedPracticeRequest, transactionListener);
    }
}
