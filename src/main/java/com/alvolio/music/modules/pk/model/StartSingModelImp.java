/*
 * Fetches the information for starting a singing round by sending the request to the startSing
 * endpoint through the inherited get helper, and the reply goes to the listener.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.StartSingRequest;

public class StartSingModelImp extends BaseModel {
    public void startSingInfo(StartSingRequest startSingRequest, TransactionListener transactionListener){
        get(URLs.startSing, startSingRequest, transactionListener);
    }
}
