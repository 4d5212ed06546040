/*
 * Starts a PK master game through the startGameWithRobot endpoint; like the match call, it sends
 * no request object, only the endpoint and the listener.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;

public class PkMasterWithRobotModelImpl extends BaseModel implements IPkMasterWithRobotModel {

    @Override
    public void pkMasterWithRobotGame(TransactionListener transactionListener) {
        get(URLs.startGameWithRobot, transactionListener);
    }
}
