/*
 * Sends the quit request for a PK master game to the quitPkGame endpoint through the inherited get
 * helper and reports the reply through the listener.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.PkMasterQuitRequest;

public class PkMasterQuitModelImpl extends BaseModel implements IPkMasterQuitModel {


    @Override
    public void pkMasterQuitGame(PkMasterQuitRequest pkMasterQuitRequest, TransactionListener transactionListener) {
        get(URLs.quitPkGame, pkMasterQuitRequest, transactionListener);
    }
}
