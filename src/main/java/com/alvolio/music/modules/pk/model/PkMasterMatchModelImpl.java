/*
 * Asks the server to match a PK master game, sending no request object, only the matchPkGame
 * endpoint and the listener.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;

public class PkMasterMatchModelImpl extends BaseModel implements IPkMasterMatchModel {

    @Override
    public void pkMasterMatchGame(TransactionListener transactionListener) {
        get(URLs.matchPkGame, transactionListener);
    }
}
