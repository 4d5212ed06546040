/*
 * Contract for a PK master game against a robot; listener only.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;

public interface IPkMasterWithRobotModel {
    void pkMasterWithRobotGame(TransactionListener transactionListener);
}
