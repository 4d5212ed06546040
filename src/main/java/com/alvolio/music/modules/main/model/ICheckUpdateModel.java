/*
 * Contract for checking for an update at a caller-given url, with the result sent to a
 * TransactionListener.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.common.net.TransactionListener;

public interface ICheckUpdateModel {
    void checkUpdate(String url, TransactionListener transactionListener);
}
