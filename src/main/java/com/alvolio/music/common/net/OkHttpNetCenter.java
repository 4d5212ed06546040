/*
 * Builds and sends the app's HTTP calls through one shared OkHttp client held by a single
 * instance. GET, POST and PUT requests go through getBaseRequest, which fills the header map
 * inherited from BaseNetCenter, tags the request and encodes the parameters. sendRequest then
 * drops duplicates, fails at once when offline, or enqueues the call with the caller's Callback.
 * Upload and download helpers skip that path: they build bare requests and may wrap the body or
 * client with ProgressHelper for progress callbacks. The tags set on requests are what
 * clearRequestQueue and cancleTag use to cancel calls in flight.
 */
package com.alvolio.music.common.net;

import android.content.Context;

import cn.edu.zafu.coreprogress.helper.ProgressHelper;
import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.base.BaseNetCenter;
import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.base.BaseRequestHeader;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.TDevice;
import com.fenbevel.utils.MyLogUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class OkHttpNetCenter extends BaseNetCenter {
    public final static String TAG = "OkHttpNetCenter";
    /**
     * Created by initHttpClient, and every send, upload, download and cancel method dereferences
     * it, so initHttpClient must run first.
     */
    private OkHttpClient mOkHttpClient;
    private volatile static OkHttpNetCenter instance;

    private OkHttpNetCenter() {

    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Creates the single instance on the first call; the constructor does no setup, so the client
     * comes only from initHttpClient.
     */
    public static OkHttpNetCenter getInstance() {
        if (instance == null) {
            instance = new OkHttpNetCenter();
        }
        return instance;
    }


    /**
     * A call must connect within 10 seconds, and each write or read may wait up to 20 seconds.
     */
    @Override
    protected void initHttpClient() {
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(20, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(20, TimeUnit.SECONDS);
    }


    /**
     * Emptying the inherited header map makes the next getBaseRequest run its login auth step
     * again.
     */
    @Override
    public void removeAllHeaders() {
        super.baseHeader.clear();
    }


    /**
     * Sets the shared headers and a cancel tag, then either signs the parameters into the query
     * (type 1) or form-encodes them into the body (types 2 and 3); any other type leaves the
     * builder's default method. GET also writes the signature back into the caller's map.
     */
    private Request getBaseRequest(String url, Context context, int requestType, Map<String, String> params) {
        Request.Builder builder = new Request.Builder();

        // Forces the call to the network, bypassing any cached response.
        builder.cacheControl(CacheControl.FORCE_NETWORK);
        // The auth step runs only while the header map is empty and login info exists; it passes
        // the stored account and the MD5 of the stored password to BaseRequestHeader.createAuth.
        if (super.baseHeader != null && super.baseHeader.size() == 0) {
            if (AppContext.getInstance().getLoginInfoFromDb() != null) {
                String email = (String) SharedPreferencesUtils.getParam(context, "account", "");
                String passowrd = MD5.getMD5Code((String) SharedPreferencesUtils.getParam(context, "password", ""));
                BaseRequestHeader.createAuth(email, passowrd);
            }
        }
        // These two headers are rewritten on every request, so after the first call the header map
        // is no longer empty.
        super.setHeader("client", "android");
        super.setHeader("version", TDevice.getVersionName());
        Headers baseHeader = Headers.of(super.baseHeader);

        // A "tag" parameter, when present, replaces the context as the request tag, so callers can
        // cancel by their own key instead of by activity.
        if (params.get("tag") == null) {
            builder = builder.url(url).tag(context).headers(baseHeader);
        } else {
            builder = builder.url(url).tag(params.get("tag")).headers(baseHeader);
        }
        switch (requestType) {

            case 1: // GET
                String tem;
                StringBuilder tempBuilder = new StringBuilder();
                // With no parameters, the signature is the MD5 of the salt string alone, and the
                // URL becomes url?signature=<md5>.
                if (params.size() == 0) {
                    String sign = MD5.getMD5Code("SIGN_SALT_PLACEHOLDER");
                    params.put("signature", sign);
                    tempBuilder.append("signature=").append(params.get("signature"));
                    tem = tempBuilder.toString();
                } else {
                    // Example: params {a=1, b=2} give "a=1&b=2&". The trailing "&" is cut, the
                    // salt is appended and the whole text is hashed. The query sent is then
                    // "a=1&b=2&signature=<md5>", in the map's own iteration order.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        tempBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                    }
                    if (tempBuilder.length() > 0)
                        tempBuilder.deleteCharAt(tempBuilder.length() - 1);
                    tempBuilder.append("SIGN_SALT_PLACEHOLDER");
                    String sign = MD5.getMD5Code(tempBuilder.toString());
                    params.put("signature", sign);
                    // Cutting at the salt's first index gives back the unsalted query; the
                    // signature is put into params only after the loop, so it is not part of the
                    // hashed text.
                    tem = tempBuilder.substring(0, tempBuilder.indexOf("SIGN_SALT_PLACEHOLDER"));
                    tem = tem + "&signature=" + params.get("signature");

                }

                builder = builder.url(url + "?" + tem);
                builder = builder.get();
                break;
            // Each entry becomes a form field, and FormEncodingBuilder does the encoding; POST and
            // PUT get no signature.
            case 2: // POST
                FormEncodingBuilder postParams = new FormEncodingBuilder();
                Set<String> postKeys = params.keySet();
                for (Iterator<String> keiter = postKeys.iterator(); keiter.hasNext(); ) {
                    String key = keiter.next();
                    String value = params.get(key);
                    postParams.add(key, value);
                }

                builder = builder.post(postParams.build());
                break;

            case 3: // PUT
                FormEncodingBuilder putParams = new FormEncodingBuilder();
                Set<String> putKeys = params.keySet();
                for (Iterator<String> keiter = putKeys.iterator(); keiter.hasNext(); ) {
                    String key = keiter.next();
                    String value = params.get(key);
                    putParams.add(key, value);
                }

                builder = builder.put(putParams.build());
                break;
        }


        return builder.build();

    }

    public void get(String url, Callback callback) {
        Map<String, String> params = new HashMap<>();
        get(url, params, callback);
    }

    /**
     * A null request object falls back to an empty map, which getBaseRequest treats as the
     * no-parameter case and signs with the salt alone.
     */
    public <T extends BaseRequest> void get(String url, T t, Callback callback) {
        Map<String, String> params;
        if (t != null)
            params = t.getMapParams();
        else
            params = new LinkedHashMap<>();

        get(url, params, callback);
    }

    public void get(String url, Map<String, String> params, Callback callback) {
        sendRequest(1, url, params, callback);
    }

    public void post(String url, Callback callback) {
        // This map cannot be written to; that is fine here, since the POST branch only reads it.
        Map<String, String> params = Collections.emptyMap();
        post(url, params, callback);
    }

    /**
     * t must not be null, because getMapParams is called on it directly.
     */
    public <T extends BaseRequest> void post(String url, T t, Callback callback) {
        Map<String, String> params = t.getMapParams();
        post(url, params, callback);
    }

    public void post(String url, Map<String, String> params, Callback callback) {
        sendRequest(2, url, params, callback);
    }

    /**
     * The request is tagged with the activity now in front, so clearRequestQueue for that activity
     * cancels it.
     */
    private void sendRequest(int requestType, String url, Map<String, String> params, Callback callback) {
        Context context = AppManager.getAppManager().currentActivity();
        final Request request = getBaseRequest(url, context, requestType, params);
        // When existReq reports the request, it is only logged and the callback is never called.
        if (existReq(request)) {
            MyLogUtil.d(TAG, "sendRequest: 请求已经存在，取消该次请求");
        } else if (!NetUtils.isNetworkConnected(context)) {//网络是否可用
            // An offline call never reaches OkHttp: onFailure runs at once, on the caller's
            // thread, with NetWorkException(-2).
            callback.onFailure(request, new NetWorkException(-2));
        } else {
            // enqueue runs the call on OkHttp's dispatcher threads, so callback methods run off
            // the main thread.
            mOkHttpClient.newCall(request).enqueue(callback);
        }



    }

    /**
     * Cancels every call tagged with this context, which covers requests tagged by getBaseRequest
     * and by the first upload overload.
     */
    @Override
    public void clearRequestQueue(Context context) {
        mOkHttpClient.cancel(context);
    }


    /**
     * 上传文件,并实现进度回调
     */
    public void upload(File file, String url, ProgressListener progressListener, Callback callback) {
        // Tagged with the front activity like sendRequest, but with no duplicate or connectivity
        // check.
        Context context = AppManager.getAppManager().currentActivity();
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(ProgressHelper.addProgressRequestListener(makeBody(file), progressListener));


        builder.tag(context);
        Request request = builder.build();
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * The caller's object is both the request tag and an extra argument to the progress wrapper,
     * so cancleTag(object) can stop this upload.
     */
    public void upload(File file, String url, ProgressListener progressListener, Callback callback, Object object) {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(ProgressHelper.addProgressRequestListener(makeBody(file), progressListener, object));


        builder.tag(object);
        Request request = builder.build();
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    public interface OnTagCalcelListener {
        void onTagCalcel(Object object);
    }

    /**
     * Cancels every call tagged with object, then calls the listener if one is given, whether or
     * not any call was running.
     */
    public void cancleTag(OnTagCalcelListener onTagCalcelListener, Object object) {
        mOkHttpClient.cancel(object);
        if (onTagCalcelListener != null)
            onTagCalcelListener.onTagCalcel(object);
    }

    /**
     * Sends the file as one multipart form part named "another", with the file's own name and an
     * octet-stream type.
     */
    private RequestBody makeBody(File file) {
        return new MultipartBuilder().type(MultipartBuilder.FORM)
                .addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"another\";filename=\"" + file.getName() + "\""),
                        RequestBody.create(MediaType.parse("application/octet-stream"),
                                file)).build();
    }

    /**
     * 异步下载文件
     */
    public void downloadAsyn(String url, Callback callback) {
        Request.Builder builder = new Request.Builder();
        // When StringUtils.isEmpty rejects the URL, onFailure gets null for both the request and
        // the exception, so callbacks must handle nulls.
        if (StringUtils.isEmpty(url)) {
            callback.onFailure(null, null);
        } else {
            Request request = builder.url(url).build();
            mOkHttpClient.newCall(request).enqueue(callback);
        }

    }

    public void downloadAsynWithTag(String url, Callback callback, Object object) {
        Request.Builder builder = new Request.Builder();
        if (StringUtils.isEmpty(url)) {
            callback.onFailure(null, null);
        } else {
            Request request = builder.url(url).tag(object).build();
            mOkHttpClient.newCall(request).enqueue(callback);
        }

    }

    /**
     * 文件下载，添加下载进度回调
     */
    public void download(String url, ProgressListener progressListener, Callback callback) {
        Request.Builder builder = new Request.Builder();
        if (StringUtils.isEmpty(url)) {
            // Unlike downloadAsyn, the empty-URL branch passes NetWorkException(-3) to onFailure.
            callback.onFailure(builder.build(), new NetWorkException(-3));
        } else {
            Request request = builder.url(url).build();
            // ProgressHelper wraps the shared client so response bytes feed progressListener as
            // they are read; the call runs on that wrapped client.
            ProgressHelper.addProgressResponseListener(mOkHttpClient, progressListener).newCall(request).enqueue(callback);
        }

    }

    public void downloadWithTag(String url, ProgressListener progressListener, Callback callback, Object object) {
        Request.Builder builder = new Request.Builder();
        if (StringUtils.isEmpty(url)) {
            callback.onFailure(builder.build(), new NetWorkException(-3));
        } else {
            Request request = builder.url(url).tag(object).build();
            // object goes to the progress wrapper and also tags the request, so cancleTag(object)
            // can stop this download.
            ProgressHelper.addProgressResponseListenerWithTag(mOkHttpClient, progressListener, object).newCall(request).enqueue(callback);
        }

    }

}
