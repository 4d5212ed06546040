/*
 * Contract for PK games: fetching the game list and claiming a game reward, each reporting through
 * a TransactionListener.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.vo.request.GetGameRewardRequest;
import com.alvolio.music.modules.main.vo.request.GetPkGameListRequest;

public interface IPkModel {
   void getPkGameList(GetPkGameListRequest getPkGameListRequest, TransactionListener transactionListener);
   void getReward(GetGameRewardRequest getGameRewardRequest,TransactionListener transactionListener);
}
