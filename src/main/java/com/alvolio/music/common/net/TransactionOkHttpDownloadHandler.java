/*
 * An OkHttp callback that saves a response body to a file under G.APP_MUSIC and reports the result
 * to a TransactionListener on the main thread. A request tagged with a BaseActivity gets the plain
 * callbacks. Any other request gets the variants that also carry a tag. A BaseTag tag also names
 * the file and receives progress updates. In every case the request's string form is then removed
 * from BaseNetCenter.reqs.
 */
package com.alvolio.music.common.net;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseNetCenter;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.utils.StringUtils;
import com.fenbevel.utils.MyLogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TransactionOkHttpDownloadHandler implements Callback {

    TransactionListener mTransactionListener;
    private Handler mDelivery;
    private String fileName;

    /**
     * The Handler is bound to the main looper, so every listener call runs on the UI thread,
     * whatever thread OkHttp calls back on.
     */
    public TransactionOkHttpDownloadHandler(TransactionListener mTransactionListener, final String fileName) {
        this.mTransactionListener = mTransactionListener;
        this.fileName = fileName;
        mDelivery = new Handler(Looper.getMainLooper());
    }

    void sendResponse(final String  responseString) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                mTransactionListener.onSuccess(responseString);
            }
        });
    }
    void sendResponseWithTag(final String  responseString, final Object object) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                mTransactionListener.onSuccess(responseString,object);
            }
        });
    }

    @Override
    public void onFailure(final Request request, final IOException e) {
        MyLogUtil.e("TransactionOkHttpDownloadHandler", request.toString());
        removeCurrentUrlReuest(request.toString());
        // A request tagged with a BaseActivity gets the exception as it is if it is already a
        // NetWorkException, and otherwise wrapped with code -1 (ERROR_NETWORK). Any other request
        // always gets a new wrapper with code -1, along with its tag.
        if (request.tag() instanceof BaseActivity) {
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    mTransactionListener.onFailure(e instanceof NetWorkException
                            ? (NetWorkException) e : new NetWorkException(-1, e));
                }
            });
        }else{
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    mTransactionListener.onFailure(new NetWorkException(-1,e),request.tag());
                }
            });
        }


    }


    @Override
    public void onResponse(final Response response) {
        try {
            long sum = 0;
            long totallength = response.body().contentLength();
            InputStream inputStream = response.body().byteStream();
            BaseTag t = null;
            // Only a BaseTag tag names the file and receives progress; any other tag leaves t
            // null.
            Object tag = response.request().tag();
            if (tag instanceof BaseTag) {
                t = (BaseTag) tag;
            }
            File dest = new File(G.APP_MUSIC);
            if (!dest.exists()) {
                dest.mkdirs();
            }
            final File myCaptureFile;
            if (t != null) {
                myCaptureFile = new File(dest + File.separator + StringUtils.getHttpFileName(t.url));
            } else {
                myCaptureFile = new File(dest + File.separator + fileName);
            }
            if (!myCaptureFile.exists()) {
                myCaptureFile.createNewFile();
            }
            // FileOutputStream truncates an existing file, so a repeated download overwrites the
            // file rather than appending to it.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            byte[] bytes = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, which ends the loop. Progress is the bytes
            // read so far over the declared length; for example, 512 of 2048 bytes gives 0.25.
            while ((len = inputStream.read(bytes)) > 0) {
                sum += len;
                if(t!=null){
                    t.progress = (float) sum / totallength;
                }

                bos.write(bytes, 0, len);
            }
            bos.flush();
            bos.close();

            inputStream.close();
            // Completion is flagged only when the bytes read equal the declared content length.
            if (sum == totallength) {
                if(t!=null){
                    t.isDownloaded = true;
                }

            }
            // The success value is the request URL, not the file path. t is null here when the tag
            // was not a BaseTag.
            if (response.request().tag() instanceof BaseActivity) {
                sendResponse(response.request().url().toString());
            } else {
                sendResponseWithTag(response.request().url().toString(), t);
            }
            removeCurrentUrlReuest(response.request().toString());
        } catch (IOException e) {
            onFailure(response.request(), e);
        }
    }

    private void removeCurrentUrlReuest(String object) {
        BaseNetCenter.reqs.remove(object);
    }
}
