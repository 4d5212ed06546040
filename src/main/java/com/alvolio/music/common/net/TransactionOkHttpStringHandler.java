/*
 * Turns OkHttp results for string requests into TransactionListener callbacks delivered on the
 * main thread. Both onResponse and onFailure first drop the request's toString() key from
 * BaseNetCenter.reqs, then choose a listener variant by the request tag. A BaseActivity tag uses
 * the untagged methods; any other tag, null included, is passed back to the tagged ones. Bodies
 * are parsed as CallbackBaseResponse: code 700 forces a logout and a re-login prompt instead of a
 * callback, and other codes hand the raw string to onSuccess. Errors become NetWorkException
 * codes: -3 for an empty or unparsable body, -4 for a timeout or connect failure, -1 for anything
 * else.
 */
package com.alvolio.music.common.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.alvolio.music.AppManager;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseNetCenter;
import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.udpAPI.UDPProxy;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.StringUtils;
import com.fenbevel.utils.MyLogUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class TransactionOkHttpStringHandler implements Callback {
    TransactionListener mTransactionListener;
    private Handler mDelivery;
    public static final String TAG = "TransactionOkHttpStringHandler";

    public TransactionOkHttpStringHandler(TransactionListener mTransactionListener) {
        mDelivery = new Handler(Looper.getMainLooper());
        this.mTransactionListener = mTransactionListener;
    }

    /**
     * Untagged delivery, used when the request tag is a BaseActivity; it runs on the main looper,
     * so listener code may touch views.
     */
    void sendResponse(final String responseString) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                MyLogUtil.d(TAG + "-noJson", responseString);
                try {
                    // An empty body counts as a failure with code -3, not as a success with no
                    // data.
                    if (StringUtils.isEmpty(responseString)) {
                        mTransactionListener.onFailure(new NetWorkException(-3));
                    } else {
                        CallbackBaseResponse response = JsonUtils.deserialize(responseString, CallbackBaseResponse.class);
                        if (response != null) {
                            // Only the code field is read here; the listener receives the unparsed
                            // string, not this object.
                            switch (response.code) {
                                case 700:
                                    // Code 700 ends the session: the UDP proxy is logged out and
                                    // the shared flag is set. The wrong-credentials message is
                                    // shown at once when the current activity is a BaseActivity on
                                    // top; otherwise it is only recorded on that activity through
                                    // setPwChange and setPwOrAccount. If the current activity is
                                    // not a BaseActivity, nothing is shown, and the listener gets
                                    // no callback in this case.
                                    synchronized (BaseApplication.isLogOut) {
                                        UDPProxy.logout();
                                        BaseApplication.isLogOut = true;
                                        if (AppManager.getAppManager().currentActivity() instanceof BaseActivity &&
                                                AppManager.isTopActivity()) {
                                            AppManager.getAppManager().currentActivity().showPwChange("账号或密码错误，请重新登录");
                                        } else if (AppManager.getAppManager().currentActivity() instanceof BaseActivity) {
                                            AppManager.getAppManager().currentActivity().setPwChange(true);
                                            AppManager.getAppManager().currentActivity().setPwOrAccount("账号或密码错误，请重新登录");
                                        }
                                    }
                                    break;
                                default:
                                    mTransactionListener.onSuccess(responseString);
                                    break;
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    mTransactionListener.onFailure(new NetWorkException(-3, e));
                }

            }
        });
    }

    /**
     * Same flow as the untagged variant, but every listener call carries the request tag so one
     * listener can serve several requests. Here the syntax-error case reports code -3 without the
     * cause.
     */
    void sendResponse(final String responseString, final Object tag) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {

                MyLogUtil.d(TAG, "run: \n" + responseString + "\ntag=" + tag);
                try {
                    if (StringUtils.isEmpty(responseString)) {
                        mTransactionListener.onFailure(new NetWorkException(-3), tag);
                    } else {
                        CallbackBaseResponse response = JsonUtils.deserialize(responseString, CallbackBaseResponse.class);
                        if (response != null) {
                            switch (response.code) {
                                case 700:
                                    synchronized (BaseApplication.isLogOut) {
                                        UDPProxy.logout();
                                        BaseApplication.isLogOut = true;
                                        if (AppManager.getAppManager().currentActivity() instanceof BaseActivity &&
                                                AppManager.isTopActivity()) {
                                            AppManager.getAppManager().currentActivity().showPwChange("账号或密码错误，请重新登录");
                                        } else if (AppManager.getAppManager().currentActivity() instanceof BaseActivity) {
                                            AppManager.getAppManager().currentActivity().setPwChange(true);
                                            AppManager.getAppManager().currentActivity().setPwOrAccount("账号或密码错误，请重新登录");
                                        }
                                    }
                                    break;
                                default:
                                    mTransactionListener.onSuccess(responseString, tag);
                                    break;
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    mTransactionListener.onFailure(new NetWorkException(-3), tag);
                }
            }
        });
    }

    @Override
    public void onFailure(final Request request, final IOException e) {
        MyLogUtil.e(TAG, e.getLocalizedMessage() + "\n" + request.toString());
        // Uses the same toString() key as onResponse, so the entry is removed whether the call
        // succeeds or fails.
        removeCurrentUrlReuest(request.toString());
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // The error mapping runs inside the posted runnable, so both classification and
                // delivery happen on the main thread.
                if (request.tag() instanceof BaseActivity) {
                    if (e instanceof NetWorkException) {
                        mTransactionListener.onFailure((NetWorkException) e);
                    } else {
                        // A timeout is recognised from the cause, and a connect failure from the
                        // message text. For example, an IOException whose message contains "failed
                        // to connect to" maps to -4, while one with another message and no timeout
                        // cause maps to -1.
                        Throwable ex = e.getCause();
                        if (ex != null && ex instanceof SocketTimeoutException) {
                            mTransactionListener.onFailure(new NetWorkException(-4, e));
                        } else if (e.getLocalizedMessage() != null && e.getLocalizedMessage().contains("failed to connect to")) {
                            mTransactionListener.onFailure(new NetWorkException(-4, e));

                        } else {
                            mTransactionListener.onFailure(new NetWorkException(-1, e));

                        }
                    }
                } else {
                    if (e instanceof NetWorkException) {
                        mTransactionListener.onFailure((NetWorkException) e, request.tag());
                    } else {
                        Throwable ex = e.getCause();
                        if (ex != null && ex instanceof SocketTimeoutException) {
                            mTransactionListener.onFailure(new NetWorkException(-4, e), request.tag());
                        } else if (e.getLocalizedMessage() != null && e.getLocalizedMessage().contains("failed to connect to")) {
                            mTransactionListener.onFailure(new NetWorkException(-4, e), request.tag());

                        } else {
                            mTransactionListener.onFailure(new NetWorkException(-1, e), request.tag());

                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResponse(Response response) throws IOException {
        removeCurrentUrlReuest(response.request().toString());
        MyLogUtil.d("requestString", response.request().toString());
        // Reads the whole body into memory on the OkHttp thread; only the finished string is
        // posted to the main thread.
        final String responseString = response.body().string();
        MyLogUtil.d("responseString", responseString);
        if (response.request().tag() instanceof BaseActivity) {
            sendResponse(responseString);
        } else {
            sendResponse(responseString, response.request().tag());
        }
    }

    private void removeCurrentUrlReuest(String object) {
        BaseNetCenter.reqs.remove(object);
    }
}
