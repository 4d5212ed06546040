/*
 * Contract pairing two piano master calls, each taking its own request type and a listener.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.request.GetPanioMasterListRequest;
import com.alvolio.music.modules.pk.vo.request.GetUnlockPanioMasterGameRequest;

public interface IPanioMasterGameListModel {


    /**
     * Loads the piano master game list.
     */
    void getPanioGameList(GetPanioMasterListRequest request, TransactionListener transactionListener);
    /**
     * Unlocks a piano master game; separate from the list call, so an implementation handles both
     * requests.
     */
    void unLockPanioMasterGame(GetUnlockPanioMasterGameRequest request, TransactionListener transactionListener);

}
