package com.alvolio.music.interfaces;

import com.alvolio.music.base.IBaseView;

/**
 * Description: 专业下载，并且显示下载进度条
 */
public interface IDownloadProgressView extends IBaseView {

    /**
     * 下载执行完的回调
     *
     * @param object
     */
    void downlaodWithProgressCallback(Object object);

    /**
     * 错误
     *
     * @param object
     */
    void downlaodWithProgressError(Object object);
}
