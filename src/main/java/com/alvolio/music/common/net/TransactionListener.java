/*
 * The base callback for network transactions, which updates an optional view. Both success methods
 * hide the view's progress indicator. Both failure methods turn the exception's error code into a
 * user-facing message and pass it to hideProgressFailure. Subclasses override the methods they
 * need, and with a null view every default method does nothing.
 */
package com.alvolio.music.common.net;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.exception.NetWorkException;

public abstract class TransactionListener<T> {

    public IBaseView view;

    public TransactionListener() {

    }

    public TransactionListener(IBaseView view) {
        this.view = view;
    }

    public void onSuccess(String t) {
        if (view != null)
            view.hideProgress();
    }

    public void onSuccess(String t, Object object) {
        if (view != null)
            view.hideProgress();
    }


    public void onFailure(NetWorkException e) {
        netFailure(e);
    }

    public void onFailure(NetWorkException e, Object object) {
        netFailure(e);
    }
    /**
     * The timeout, parse and both network codes each map to a fixed message. Any other code,
     * SUCCESS included, gives an empty message, and hideProgressFailure is still called with it.
     */
    private void netFailure(NetWorkException e) {
        String msg = "";
        if (view != null) {
            switch (e.errorCode) {
                case ResponseCode.ERROR_CONNECT_TIMEOUT:
                    msg = "网络连接超时";
                    break;
                case ResponseCode.ERROR_PARSE:
                    msg = "数据解析异常";
                    break;
                case ResponseCode.ERROR_NETWORK:
                    msg = "网络异常";
                    break;
                case ResponseCode.ERROR_NETWORK_NOT_AVAILABLE:
                    msg = "网络异常";
                    break;
                default:
                    break;
            }
            view.hideProgressFailure(msg);
        }
    }
}
