package com.alvolio.music.modules.personal.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.personal.vo.request.GetQaDataRequest;

/**
 * Fetches question data with a GET to URLs.getQaData. It implements no interface, so callers refer
 * to this class directly.
 */
public class GetQaDataModelImpl extends BaseModel {

    public void getQaData(GetQaDataRequest request, TransactionListener transactionListener) {
        get(URLs.getQaData, request, transactionListener);
    }
}
