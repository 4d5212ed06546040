/*
 * Contract pairing two PanioMaster operations: fetching the game list with a
 * GetPanioMasterListRequest and unlocking a game with a GetUnlockPanioMasterGameRequest. An
 * implementation must provide both calls on one presenter.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.modules.pk.vo.request.GetPanioMasterListRequest;
import com.alvolio.music.modules.pk.vo.request.GetUnlockPanioMasterGameRequest;

/**
 * 
 * 描述：获取钢琴大师游戏列表Presenter
 */
public interface IPanioMasterGameListPresenter {
    public void getPanioMasterGameList(
	    GetPanioMasterListRequest getPanioMasterListRequest);
    
    public void unLockPanioMasterGame(
	    GetUnlockPanioMasterGameRequest getUnlockPanioMasterGameRequest);
}
