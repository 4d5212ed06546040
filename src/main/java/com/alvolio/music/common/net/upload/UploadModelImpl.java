/*
 * Model layer for file uploads that sends every file to the fixed URLs.UPLOAD endpoint through the
 * upload helpers inherited from BaseModel, optionally attaching a tag to the request.
 */
package com.alvolio.music.common.net.upload;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.interfaces.IUploadModel;

import java.io.File;

/**
 * 上传model
 */

public class UploadModelImpl extends BaseModel implements IUploadModel {

    @Override
    public void upload(File file, ProgressListener progressListener, TransactionListener transactionListener) {
        upload(file, URLs.UPLOAD, progressListener, transactionListener);
    }

    @Override
    public void uploadWithTag(File file, ProgressListener progressListener, TransactionListener transactionListener, Object tag) {
        // The tag is passed through so that a later cancleTag call with the same object can target
        // this request.
        upload(file,URLs.UPLOAD,progressListener,transactionListener,tag);
    }

    @Override
    public void cancleTag(OkHttpNetCenter.OnTagCalcelListener onTagCalcelListener, Object tag) {
        cancleSpecifiedRequestTag(onTagCalcelListener,tag);
    }
}
