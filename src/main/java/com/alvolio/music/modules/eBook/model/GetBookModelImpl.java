/*
 * Serves two book list requests through one model: GetBookList and GetHomeBookList each pass their
 * own request type and listener to the inherited get, differing only in the URLs constant they
 * use.
 */
package com.alvolio.music.modules.eBook.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.eBook.vo.GetBookRequest;
import com.alvolio.music.modules.eBook.vo.GetHomeBookRequest;

public class GetBookModelImpl extends BaseModel {
    public void GetBookList(GetBookRequest request, TransactionListener listener) {
        get(URLs.GETBOOKLIST, request, listener);
    }

    /**
     * GetHomeBookPresenterImpl calls this one and GetBookPresenterImpl calls GetBookList, so both
     * presenters build their own GetBookModelImpl.
     */
    public void GetHomeBookList(GetHomeBookRequest request, TransactionListener listener) {
        get(URLs.GETHOMEBOOKLIST, request, listener);
    }
}
