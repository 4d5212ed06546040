/*
 * Runs an update check as a GET, through BaseModel's get, to the url the caller supplies, and
 * reports the result to the caller's TransactionListener.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;

public class CheckUpdateModelImpl extends BaseModel implements ICheckUpdateModel{
    @Override
    public void checkUpdate(String url, TransactionListener transactionListener) {
        get(url, transactionListener);
    }
}
