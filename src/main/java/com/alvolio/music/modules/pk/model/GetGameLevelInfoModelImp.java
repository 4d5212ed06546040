/*
 * Fetches through-level information by handing a GetGameLevelInfoRequest and the listener to the
 * inherited get with URLs.getThroughLevelInfo.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.GetGameLevelInfoRequest;

public class GetGameLevelInfoModelImp extends BaseModel{

    /**
     * Returns nothing; results can only arrive via the listener.
     */
    public void getThroughLevelInfo(GetGameLevelInfoRequest request, TransactionListener transactionListener){
        get(URLs.getThroughLevelInfo,request, transactionListener);
    }
}
