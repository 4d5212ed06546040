/*
 * Contract for submitting a registration request. It has one method for RegistRequest and one for
 * PRegistRequest; DetailModelImpl sends them to separate endpoints.
 */
package com.alvolio.music.modules.login.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.vo.request.PRegistRequest;
import com.alvolio.music.modules.login.vo.request.RegistRequest;

public interface IDetailModel {
    void done(RegistRequest registRequest, TransactionListener transactionListener);

    /**
     * Takes the PRegistRequest form instead of RegistRequest.
     */
    void doneP(PRegistRequest pRegistRequest, TransactionListener transactionListener);

}
