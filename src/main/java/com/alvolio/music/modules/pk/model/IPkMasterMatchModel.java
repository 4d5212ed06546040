/*
 * Contract for starting PK master matching; takes only a listener.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;

public interface IPkMasterMatchModel {
    void pkMasterMatchGame(TransactionListener transactionListener);
}
