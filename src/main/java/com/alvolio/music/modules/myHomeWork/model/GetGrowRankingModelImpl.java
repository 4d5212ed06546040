/*
 * Fetches growth ranking data with one GET through BaseModel, sending the ranking request and
 * reporting the reply to a listener.
 */
package com.alvolio.music.modules.myHomeWork.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.myHomeWork.vo.GetGrowthRankingRequest;

public class GetGrowRankingModelImpl extends BaseModel {

  /**
   * Delegates to get with URLs.getGrowthRanking; the outcome arrives only through the listener's
   * callbacks.
   */
  public void getGrowthRanking(GetGrowthRankingRequest request,
      TransactionListener transactionListener) {
    get(URLs.getGrowthRanking, request, transactionListener);
  }
}
