/*
 * Implements IPkModel with two GETs. The game list goes to URLs.GETPKGAMELIST with a
 * GetPkGameListRequest, and the reward claim goes to URLs.getGameReward with a
 * GetGameRewardRequest. Both hand their request object and listener to BaseModel's get.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.main.vo.request.GetGameRewardRequest;
import com.alvolio.music.modules.main.vo.request.GetPkGameListRequest;

public class PkModelImpl extends BaseModel implements IPkModel{
    @Override
    public void getPkGameList(GetPkGameListRequest getPkGameListRequest, TransactionListener transactionListener) {
        get(URLs.GETPKGAMELIST,getPkGameListRequest,transactionListener);
    }

    /**
     * Used when a reward is claimed for a game. The request object carries the data the server
     * needs to identify which reward to grant.
     */
    @Override
    public void getReward(GetGameRewardRequest getGameRewardRequest, TransactionListener transactionListener) {
        get(URLs.getGameReward,getGameRewardRequest,transactionListener);
    }
}
