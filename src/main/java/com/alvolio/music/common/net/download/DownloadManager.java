/*
 * Singleton that tracks file downloads by URL and notifies java.util.Observable observers on every
 * change. download() stores a DownloadInfo marked downloading, then starts the network call
 * through OkHttpNetCenter. The progress listener and the transaction handler update that same
 * info's byte counts and state, calling dataChanged each time. Watchers read the current state
 * back through getDownloadInfo.
 */
package com.alvolio.music.common.net.download;

import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.TransactionOkHttpProgressDownloadHandler;
import com.alvolio.music.common.exception.NetWorkException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

/**
 * 文件下载管理：记录每个下载（url → 进度/状态），变化时通知登记的 Watcher。
 * 文件保存到 G.APP_MUSIC（由 TransactionOkHttpProgressDownloadHandler 写入）。
 */
public class DownloadManager extends Observable {

    /**
     * State codes stored in DownloadInfo.state; a new info starts at STATE_WAITING.
     */
    public static final int STATE_WAITING = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_ERROR = 3;

    /**
     * Created lazily in getInstance, under the class lock.
     */
    private static DownloadManager instance;

    /**
     * url → 下载信息
     */
    private final Map<String, DownloadInfo> downloads = new LinkedHashMap<>();

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void addWatcher(Watcher watcher) {
        // Watcher is passed straight to addObserver, so it is notified through Observable's update
        // callback.
        addObserver(watcher);
    }

    public void removeWatcher(Watcher watcher) {
        deleteObserver(watcher);
    }

    public synchronized DownloadInfo getDownloadInfo(String url) {
        return downloads.get(url);
    }

    /**
     * 开始下载；同一 url 正在下载时不重复下载
     */
    public synchronized void download(final String url, String fileName) {
        DownloadInfo info = downloads.get(url);
        // Only an active download blocks a restart. A finished or failed URL starts over with
        // fresh counters.
        if (info != null && info.state == STATE_DOWNLOADING) {
            return;
        }
        info = new DownloadInfo(url, fileName);
        info.state = STATE_DOWNLOADING;
        downloads.put(url, info);
        // Watchers are told about the new downloading entry before any network callback fires.
        dataChanged();
        // The callbacks hold this exact object. If the URL is later restarted or removed, they
        // keep updating this old info, not the map's current one.
        final DownloadInfo current = info;
        OkHttpNetCenter.getInstance().download(url, new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done, Object tag) {
                // Every progress tick notifies all watchers with the latest byte counts; total is
                // whatever contentLength the listener reports.
                current.current = bytesRead;
                current.total = contentLength;
                dataChanged();
            }

            @Override
            public void failed() {
                current.state = STATE_ERROR;
                dataChanged();
            }
        }, new TransactionOkHttpProgressDownloadHandler(new TransactionListener() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // A success payload of "error" is treated as a failure; any other string marks the
                // download finished.
                current.state = "error".equals(t) ? STATE_ERROR : STATE_FINISHED;
                dataChanged();
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                current.state = STATE_ERROR;
                dataChanged();
            }
        }, fileName));
    }

    /**
     * 取消并移除下载记录
     */
    public synchronized void remove(String url) {
        // Only drops the record and notifies when something was removed. No network call is
        // touched here.
        if (downloads.remove(url) != null) {
            dataChanged();
        }
    }

    private void dataChanged() {
        // Observable.notifyObservers does nothing unless setChanged was called first.
        setChanged();
        notifyObservers();
    }

    public static class DownloadInfo {
        /**
         * url and fileName are fixed. current, total and state are public and written by the
         * download callbacks.
         */
        public final String url;
        public final String fileName;
        public long current;
        public long total;
        public int state = STATE_WAITING;

        public DownloadInfo(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }
    }
}
