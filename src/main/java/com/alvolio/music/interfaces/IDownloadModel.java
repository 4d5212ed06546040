/*
 * Declares downloads that report progress through a ProgressListener and completion through a
 * TransactionListener. downloadWithTag takes no target path, only an Object tag.
 */
package com.alvolio.music.interfaces;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.alvolio.music.common.net.TransactionListener;

public interface IDownloadModel {
    void download(String url, String path, ProgressListener mProgressListener, TransactionListener mTransactionListener);

    void downloadWithTag(String url, ProgressListener mProgressListener, TransactionListener mTransactionListener, Object tag);

}
