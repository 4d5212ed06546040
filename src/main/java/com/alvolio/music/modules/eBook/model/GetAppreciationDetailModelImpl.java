/*
 * Fetches appreciation detail by handing the request, its listener and the URLs.getTextbookDetail
 * endpoint to the inherited BaseModel get; the outcome reaches the caller only through the
 * listener.
 */
package com.alvolio.music.modules.eBook.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.eBook.vo.GetAppreciationDetailRequest;

public class GetAppreciationDetailModelImpl extends BaseModel {
    public void GetppreciationDetail(GetAppreciationDetailRequest request, TransactionListener listener) {
        get(URLs.getTextbookDetail, request, listener);
    }
}
