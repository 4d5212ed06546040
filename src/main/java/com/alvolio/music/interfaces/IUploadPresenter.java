/*
 * Presenter-side upload calls that match IUploadModel's but take no TransactionListener. The
 * tagged upload and cancleUploadTag both take an Object tag.
 */
package com.alvolio.music.interfaces;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.alvolio.music.common.net.OkHttpNetCenter;

import java.io.File;

public interface IUploadPresenter {

    void upload(File file, ProgressListener listener);

    void uploadWithTag(File file, ProgressListener listener, Object tag);

    void cancleUploadTag(OkHttpNetCenter.OnTagCalcelListener tagCalcelListener, Object tag);
}
