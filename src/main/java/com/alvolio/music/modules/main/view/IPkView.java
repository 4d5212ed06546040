/*
 * Callback contract for PK games. One success/error pair returns the game list, and the other
 * reports the gold credited when a game reward is claimed.
 */
package com.alvolio.music.modules.main.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.main.vo.response.GetGameRewardResponse;
import com.alvolio.music.modules.main.vo.response.GetPkGameListResponse;

/**
 * @Description PK游戏列表与奖励的View
 */

public interface IPkView extends IBaseView {
    void getPkGameListCallback(GetPkGameListResponse response);

    void getPkGameListError();

    void getRewardCallBack(GetGameRewardResponse response);

    void getRewardError();
}
