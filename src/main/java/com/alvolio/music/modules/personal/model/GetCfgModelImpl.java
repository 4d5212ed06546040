package com.alvolio.music.modules.personal.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.personal.vo.request.GetCfgRequest;

/**
 * Requests configuration as a GET to URLs.GETCFG, passing the request object as the parameters and
 * the outcome to the listener.
 */
public class GetCfgModelImpl extends BaseModel implements IGetCfgModel {

    @Override
    public void getCfg(GetCfgRequest request, TransactionListener transactionListener) {
        get(URLs.GETCFG, request, transactionListener);
    }
}
