/*
 * Loads the through-game list by passing a GetThroughGameListRequest and the listener to the
 * inherited get with URLs.getThroughGameList.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.GetThroughGameListRequest;

public class GetGameListModelImp extends BaseModel {
    /**
     * Returns nothing; the listener carries any result.
     */
    public void getGameList(GetThroughGameListRequest request,TransactionListener transactionListener){
        get(URLs.getThroughGameList,request,transactionListener);
    }
}
