/*
 * Loads the through-level list by handing a GetGameLevelListRequest and the listener to the
 * inherited get with URLs.getThroughLevelList.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.GetGameLevelListRequest;

public class GetGameLevelListModelImp extends BaseModel {

    /**
     * No checks on the request; it goes to get as given.
     */
    public void getGameLevelList(GetGameLevelListRequest request, TransactionListener transactionListener){
        get(URLs.getThroughLevelList,request, transactionListener);
    }
}
