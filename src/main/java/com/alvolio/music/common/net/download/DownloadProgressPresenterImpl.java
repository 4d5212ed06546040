/*
 * Starts tagged downloads through DownloadModelImpl and reports the end of each one to the
 * IDownloadProgressView with its tag. initModel must run before downloadWithTag, or iDownloadModel
 * is still null.
 */
package com.alvolio.music.common.net.download;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.interfaces.IDownloadModel;
import com.alvolio.music.interfaces.IDownloadProgressPersenter;
import com.alvolio.music.interfaces.IDownloadProgressView;

/**
 * 下载 和进度
 */
public class DownloadProgressPresenterImpl extends BasePresenter<IDownloadProgressView> implements IDownloadProgressPersenter {
    private IDownloadModel iDownloadModel;

    public DownloadProgressPresenterImpl(IDownloadProgressView mView) {
        super(mView);
    }

    @Override
    public void downloadWithTag(String url, ProgressListener listener, final Object tag) {
        iDownloadModel.downloadWithTag(url, listener, new TransactionListener() {
            @Override
            public void onSuccess(String data, Object tag) {
                super.onSuccess(data, tag);
                mView.downlaodWithProgressCallback(tag);
            }

            @Override
            public void onFailure(NetWorkException e, Object object) {
                super.onFailure(e, object);
                mView.downlaodWithProgressError(object);
            }
        }, tag);
    }

    @Override
    public void initModel() {
        iDownloadModel = new DownloadModelImpl();
    }
}
