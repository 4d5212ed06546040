/*
 * Implements IDownloadModel by forwarding each call unchanged to BaseModel's download helpers,
 * passing along the ProgressListener, the TransactionListener and, for the tagged form, the
 * caller's tag.
 */
package com.alvolio.music.common.net.download;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.interfaces.IDownloadModel;

/**
 * 下载
 */

public class DownloadModelImpl extends BaseModel implements IDownloadModel {
    @Override
    public void download(String url, String fileName, ProgressListener listener, TransactionListener transaction) {
        downloadAsycProgress(url, fileName, listener, transaction);
    }

    @Override
    public void downloadWithTag(String url, ProgressListener listener, TransactionListener transaction, Object tag) {
        downloadAsycProgressWithTag(url, listener, transaction, tag);
    }

}
