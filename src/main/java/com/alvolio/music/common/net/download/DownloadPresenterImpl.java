package com.alvolio.music.common.net.download;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.interfaces.IDownloadModel;
import com.alvolio.music.interfaces.IDownloadPersenter;
import com.alvolio.music.interfaces.IDownloadView;
import com.fenbevel.utils.MyLogUtil;

/**
 * 下载
 */

public class DownloadPresenterImpl extends BasePresenter<IDownloadView> implements IDownloadPersenter {

    private IDownloadModel iDownloadModel;

    public DownloadPresenterImpl(IDownloadView mView) {
        super(mView);
    }

    /**
     * Only logs completion; success is not forwarded to the view. A failed download (the handler's
     * "error") goes to the listener's failed. initModel must run first or iDownloadModel is null.
     */
    @Override
    public void download(String url, String fileName, 
                         final ProgressListener listener) {
        iDownloadModel.download(url, fileName, listener, new TransactionListener() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if ("error".equals(data)) {
                    listener.failed();
                    return;
                }
                MyLogUtil.e(TAG, "onSuccess: 下载完成");

            }
        });
    }

    @Override
    public void initModel() {
        iDownloadModel = new DownloadModelImpl();
    }

}
