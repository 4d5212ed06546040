/*
 * Declares file uploads that report progress to a ProgressListener and results to a
 * TransactionListener. uploadWithTag attaches an Object tag, and cancleTag takes a tag plus an
 * OkHttpNetCenter.OnTagCalcelListener.
 */
package com.alvolio.music.interfaces;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;

import java.io.File;

public interface IUploadModel {

    void upload(File file, ProgressListener listener, TransactionListener transactionListener);

    void uploadWithTag(final File file, ProgressListener listener, TransactionListener transactionListener, Object tag);

    void cancleTag(OkHttpNetCenter.OnTagCalcelListener listener, Object tag);

}
