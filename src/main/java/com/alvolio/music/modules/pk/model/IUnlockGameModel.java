/*
 * Contract for unlocking a game described by a GetUnlockGameRequest.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.request.GetUnlockGameRequest;

public interface IUnlockGameModel {

    void unlockGame(GetUnlockGameRequest request, TransactionListener transactionListener);
}
