/*
 * Implements IErrorModel by sending a GET to the error-question URL with the caller's request, and
 * leaves the reply to the listener.
 */
package com.alvolio.music.modules.myLibrary.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.myLibrary.vo.request.GetErrorQeustionRequest;

public class ErrorModelImpl extends BaseModel implements IErrorModel {
    @Override
    public void getErrorQuestion(GetErrorQeustionRequest getErrorQeustionRequest, TransactionListener transactionListener) {
        this.get(URLs.GETERRORQUESTION,getErrorQeustionRequest,transactionListener);
    }
}
