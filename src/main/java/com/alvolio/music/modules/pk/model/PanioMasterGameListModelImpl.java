/*
 * Backs the piano master game list with two independent requests, one that loads the list and one
 * that unlocks a game. Each goes through the inherited get helper with its own endpoint and
 * reports back only through its own listener.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.GetPanioMasterListRequest;
import com.alvolio.music.modules.pk.vo.request.GetUnlockPanioMasterGameRequest;

public class PanioMasterGameListModelImpl extends BaseModel implements IPanioMasterGameListModel{

    @Override
    public void getPanioGameList(GetPanioMasterListRequest getPanioMasterListRequest, TransactionListener transactionListener) {
        get(URLs.getPanioMasterList, getPanioMasterListRequest, transactionListener);
    }

    /**
     * Unlocking is also sent with get, not post, to the unlockPanioMaster endpoint.
     */
    @Override
    public void unLockPanioMasterGame(GetUnlockPanioMasterGameRequest getUnlockPanioMasterGameRequest, TransactionListener transactionListener) {
        get(URLs.unlockPanioMaster, getUnlockPanioMasterGameRequest, transactionListener);
    }
}
