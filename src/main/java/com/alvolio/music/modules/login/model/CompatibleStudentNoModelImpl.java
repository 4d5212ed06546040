/*
 * Sends a CompatibleStudentNoRequest to URLs.compatibleBindSystemNo through the inherited get
 * call. Unlike the account variant, it is built with an IBaseView that is handed to BaseModel.
 */
package com.alvolio.music.modules.login.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.login.vo.request.CompatibleStudentNoRequest;

public class CompatibleStudentNoModelImpl extends BaseModel {


    /**
     * The view goes to BaseModel, which receives nothing when the no-argument models are used.
     */
    public CompatibleStudentNoModelImpl(IBaseView baseView) {
        super(baseView);
    }


    /**
     * The listener is handed on unchanged to receive the outcome.
     */
    public void compatibleStudentNo(CompatibleStudentNoRequest request, TransactionListener transactionListener) {
        get(URLs.compatibleBindSystemNo, request, transactionListener);
    }
}
