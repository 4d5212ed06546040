/*
 * View contract extending IBaseView covering two separate requests, each with its own success and
 * error pair: unlocking a game and loading the game list.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetPanioMasterGameResponse;
import com.alvolio.music.modules.pk.vo.response.GetUnlockPanioMasterGameResponse;

public interface PanioMasterListView extends IBaseView {

    /**
     * Unlock result arrives as GetUnlockPanioMasterGameResponse, separate from the list response
     * type.
     */
    void unLockPanioMasterGameCallBack(GetUnlockPanioMasterGameResponse response);
    void unLockPanioMasterGameError();

    void getPanioMasterGameListCallback(GetPanioMasterGameResponse response);
    void getPanioMasterGameListError();
}
