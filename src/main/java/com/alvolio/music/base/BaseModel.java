/*
 * Gives model subclasses request helpers that forward the URL and parameters to the shared
 * OkHttpNetCenter, wrapping the caller's TransactionListener in a new handler object. GET, POST
 * and upload use the string handler. The download helpers use download handlers that are given a
 * target file name, either from the caller or derived from the URL. Requests started with a tag
 * can later be cancelled through cancleSpecifiedRequestTag using the same tag.
 */
package com.alvolio.music.base;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.TransactionOkHttpDownloadHandler;
import com.alvolio.music.common.net.TransactionOkHttpProgressDownloadHandler;
import com.alvolio.music.common.net.TransactionOkHttpStringHandler;
import com.alvolio.music.utils.StringUtils;

import java.io.File;
import java.util.Map;

/**
 * Model 的基类：GET/POST、上传、下载都经 OkHttpNetCenter 发出，结果交给 TransactionListener
 */
public class BaseModel {

    /**
     * Name of the concrete subclass, used for logging.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * 发起请求的界面（可为空）
     */
    protected IBaseView mView;

    public BaseModel() {
    }

    /**
     * The view is only stored here; none of the request helpers in this class use it.
     */
    public BaseModel(IBaseView mView) {
        this.mView = mView;
    }

    protected OkHttpNetCenter getNetCenter() {
        // Every helper calls this afresh, so a subclass that overrides it redirects all of its
        // requests.
        return OkHttpNetCenter.getInstance();
    }

    /*************************** GET ***************************/

    protected void get(String url, TransactionListener transactionListener) {
        // A new handler is made for each call, so each request reports only to its own listener.
        getNetCenter().get(url, new TransactionOkHttpStringHandler(transactionListener));
    }

    protected <T extends BaseRequest> void get(String url, T request, TransactionListener transactionListener) {
        getNetCenter().get(url, request, new TransactionOkHttpStringHandler(transactionListener));
    }

    protected void get(String url, Map<String, String> params, TransactionListener transactionListener) {
        getNetCenter().get(url, params, new TransactionOkHttpStringHandler(transactionListener));
    }

    /*************************** POST ***************************/

    protected void post(String url, TransactionListener transactionListener) {
        getNetCenter().post(url, new TransactionOkHttpStringHandler(transactionListener));
    }

    protected <T extends BaseRequest> void post(String url, T request, TransactionListener transactionListener) {
        getNetCenter().post(url, request, new TransactionOkHttpStringHandler(transactionListener));
    }

    protected void post(String url, Map<String, String> params, TransactionListener transactionListener) {
        getNetCenter().post(url, params, new TransactionOkHttpStringHandler(transactionListener));
    }

    /*************************** 上传 ***************************/

    protected void upload(File file, String url, ProgressListener progressListener, TransactionListener transactionListener) {
        // Upload progress and the final result go to two separate listeners.
        getNetCenter().upload(file, url, progressListener, new TransactionOkHttpStringHandler(transactionListener));
    }

    protected void upload(File file, String url, ProgressListener progressListener, TransactionListener transactionListener, Object tag) {
        getNetCenter().upload(file, url, progressListener, new TransactionOkHttpStringHandler(transactionListener), tag);
    }

    /*************************** 下载（保存到 G.APP_MUSIC） ***************************/

    /**
     * 下载并保存为 fileName，结果带 tag 返回
     */
    protected void downloadWithTag(String url, String fileName, TransactionListener transactionListener, Object tag) {
        // fileName sets the name of the saved file, and the tag lets this download be cancelled
        // through cancleSpecifiedRequestTag.
        getNetCenter().downloadAsynWithTag(url, new TransactionOkHttpDownloadHandler(transactionListener, fileName), tag);
    }

    /**
     * 下载并以 url 中的文件名保存，结果带 tag 返回
     */
    protected void downloadWithTag(String url, TransactionListener transactionListener, Object tag) {
        // The saved name comes from the URL through StringUtils.getHttpFileName instead of from
        // the caller.
        getNetCenter().downloadAsynWithTag(url, new TransactionOkHttpDownloadHandler(transactionListener, StringUtils.getHttpFileName(url)), tag);
    }

    /**
     * 带进度的下载，完成后回调 "ok"，失败回调 "error"
     */
    protected void downloadAsycProgress(String url, String fileName, ProgressListener progressListener, TransactionListener transactionListener) {
        // Uses the progress download handler, while the tagged variant below uses the plain
        // download handler with a name derived from the URL.
        getNetCenter().download(url, progressListener, new TransactionOkHttpProgressDownloadHandler(transactionListener, fileName));
    }

    /**
     * 带进度的下载，结果带 tag 返回
     */
    protected void downloadAsycProgressWithTag(String url, ProgressListener progressListener, TransactionListener transactionListener, Object tag) {
        getNetCenter().downloadWithTag(url, progressListener, new TransactionOkHttpDownloadHandler(transactionListener, StringUtils.getHttpFileName(url)), tag);
    }

    /**
     * 取消带 tag 的请求
     */
    protected void cancleSpecifiedRequestTag(OkHttpNetCenter.OnTagCalcelListener onTagCalcelListener, Object tag) {
        // The outcome of the cancellation is reported to onTagCalcelListener.
        getNetCenter().cancleTag(onTagCalcelListener, tag);
    }
}
