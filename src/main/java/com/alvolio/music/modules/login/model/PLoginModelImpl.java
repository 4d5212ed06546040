/*
 * Implements ILoginModel for the endpoints grouped under URLs.P_URLS. Code requests go to
 * MOBILESENDMESSAGE and checks to CHECKMESSAGECODE, both through the inherited get call. Callers
 * can swap it for LoginModelImpl behind the same interface.
 */
package com.alvolio.music.modules.login.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.login.vo.request.CheckYzmRequest;
import com.alvolio.music.modules.login.vo.request.GetYzmRequest;

public class PLoginModelImpl extends BaseModel implements ILoginModel {

    /**
     * The view is handed to BaseModel, as in LoginModelImpl.
     */
    public PLoginModelImpl(IBaseView baseView) {
        super(baseView);
    }

    @Override
    public void getYzm(GetYzmRequest getYzmRequest, TransactionListener transactionListener) {
        get(URLs.P_URLS.MOBILESENDMESSAGE, getYzmRequest, transactionListener);
    }

    /**
     * Accepts the same CheckYzmRequest type as LoginModelImpl, so one request object works with
     * either implementation.
     */
    @Override
    public void check(CheckYzmRequest checkYzmRequest, TransactionListener transactionListener) {
        get(URLs.P_URLS.CHECKMESSAGECODE, checkYzmRequest, transactionListener);
    }
}
