/*
 * Requests the appreciation list by passing the request, its listener and URLs.getAppreciationList
 * to the inherited BaseModel get; nothing is returned, and the reply arrives through the listener.
 */
package com.alvolio.music.modules.eBook.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.eBook.vo.GetAppreciationRequest;

public class GetAppreciationModelImpl extends BaseModel {
    public void GetAppreciationList(GetAppreciationRequest request, TransactionListener listener) {
        get(URLs.getAppreciationList, request, listener);
    }
}
