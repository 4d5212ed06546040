/*
 * Sends two parameterless GET requests, one per URL constant, and passes each result to the
 * caller's listener through BaseModel.get.
 */
package com.alvolio.music.modules.myLibrary.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;

public class ClearErrorModelImpl extends BaseModel {

    public void getErrorConf(TransactionListener transactionListener) {
        this.get(URLs.GETCLEARERRORCONG,transactionListener);
    }

    /**
     * Unlike the request-based models, this call takes no request object.
     */
    public void getErrorQuesList(TransactionListener transactionListener) {
        this.get(URLs.GETCLEARERRORLIST,transactionListener);

    }
}
