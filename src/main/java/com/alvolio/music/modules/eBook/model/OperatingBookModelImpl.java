/*
 * Sends a book operation request to URLs.OPERATINGBOOK through the inherited get; the reply goes
 * to the listener, which OperatingBookPresenterImpl builds.
 */
package com.alvolio.music.modules.eBook.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.eBook.vo.OperatingBookRequest;

public class OperatingBookModelImpl extends BaseModel {
    public void OperatingBook(OperatingBookRequest request, TransactionListener listener) {
        get(URLs.OPERATINGBOOK, request, listener);
    }
}
