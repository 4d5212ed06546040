/*
 * Sends a CompatibleStudentAccountRequest to URLs.compatibleStudentAccount through the inherited
 * get call. The outcome reaches the given TransactionListener, and no view is supplied to
 * BaseModel.
 */
package com.alvolio.music.modules.login.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.login.vo.request.CompatibleStudentAccountRequest;

public class CompatibleStudentAccountModelImpl extends BaseModel {


    /**
     * The request object and listener go straight to get without checks.
     */
    public void compatibleStudentAccount(CompatibleStudentAccountRequest request, TransactionListener transactionListener) {
        get(URLs.compatibleStudentAccount, request, transactionListener);
    }
}
