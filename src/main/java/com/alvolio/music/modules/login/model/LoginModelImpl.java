/*
 * Implements ILoginModel against the endpoints in URLs. getYzm sends the code request to
 * URLs.GET_YZM, and check sends the verification to URLs.CHECK_YZM, both through the inherited get
 * call. It is built with an IBaseView that is passed to BaseModel.
 */
package com.alvolio.music.modules.login.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.login.vo.request.CheckYzmRequest;
import com.alvolio.music.modules.login.vo.request.GetYzmRequest;

public class LoginModelImpl extends BaseModel implements ILoginModel {

    /**
     * Needs an IBaseView, unlike DoLoginModelImpl.
     */
    public LoginModelImpl(IBaseView baseView) {
        super(baseView);
    }

    @Override
    public void getYzm(GetYzmRequest getYzmRequest, TransactionListener transactionListener) {
        get(URLs.GET_YZM, getYzmRequest, transactionListener);
    }

    /**
     * Uses the same get call as getYzm and differs only in the endpoint and request type.
     */
    @Override
    public void check(CheckYzmRequest checkYzmRequest, TransactionListener transactionListener) {
        get(URLs.CHECK_YZM, checkYzmRequest, transactionListener);
    }
}
