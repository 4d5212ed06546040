/*
 * Fetches resources with a GET to URLs.getResource. It passes the GetResourceRequest along and
 * reports through the caller's TransactionListener.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.main.vo.request.GetResourceRequest;

public class GetRecourceModelImpl extends BaseModel {
    public void getRecource(GetResourceRequest getResourceRequest,TransactionListener transactionListener){
        get(URLs.getResource,getResourceRequest,transactionListener);
    }
}
