/*
 * Loads book detail data through two calls that take the same GetBookDetailRequest but target
 * different endpoints, URLs.GETHOMEBOOKDETAILLIST and URLs.getMaterialContent, both through the
 * inherited get.
 */
package com.alvolio.music.modules.eBook.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.eBook.vo.GetBookDetailRequest;

public class GetEBookDetailModelImpl extends BaseModel {
    public void GetEBookDetailList(GetBookDetailRequest request, TransactionListener listener) {
        get(URLs.GETHOMEBOOKDETAILLIST, request, listener);
    }

    /**
     * GetEBookDetailPresenterImpl.getAuxiliaryDetail uses this call, and its reply is parsed as
     * GetAuxiliaryBookDetailResponse.
     */
    public void GetAuxiliaryDetailList(GetBookDetailRequest request, TransactionListener listener) {
        get(URLs.getMaterialContent, request, listener);
    }
}
