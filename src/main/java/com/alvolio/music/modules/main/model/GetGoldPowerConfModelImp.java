/*
 * Fetches the gold-power configuration with a GET to URLs.getGoldPowerConf. It passes the
 * GetGameConfRequest along and reports the result to the caller's TransactionListener.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.main.vo.request.GetGameConfRequest;

public class GetGoldPowerConfModelImp extends BaseModel {
    public void getGoldPowerConf(GetGameConfRequest getGameConfRequest,TransactionListener transactionListener){
        get(URLs.getGoldPowerConf,getGameConfRequest,transactionListener);
    }
}
