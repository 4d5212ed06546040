package com.alvolio.music.interfaces;

import com.alvolio.music.base.IBaseView;

/**
 * Description: 专业下载
 */
public interface IDownloadView extends IBaseView {
    /**
     * 下载执行完的回调
     */
    void downlaodCallback();
}
