/*
 * Declares the PK game list request and the game reward claim, each driven by its own request
 * type.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.modules.main.vo.request.GetGameRewardRequest;
import com.alvolio.music.modules.main.vo.request.GetPkGameListRequest;

/**
 * description: pk的presenter
 */
public interface IPkPresenter {
    void getPkGameList(GetPkGameListRequest getPkGameListRequest);
    void getGameReward(GetGameRewardRequest request);

}
