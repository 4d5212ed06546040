/*
 * Contract for quitting a PK master game, described by a PkMasterQuitRequest.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.PkMasterQuitRequest;

public interface IPkMasterQuitModel {
    void pkMasterQuitGame(PkMasterQuitRequest request, TransactionListener transactionListener);
}
