package com.alvolio.music.interfaces;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

/**
 * Description: 下载业务逻辑
 */
public interface IDownloadProgressPersenter {

    /**
     * 下载，带tag 可以用来对特定的下载进行取消等处理
     *
     * @param url
     * @param progressListener
     * @param tag
     */
    void downloadWithTag(String url, ProgressListener progressListener, Object tag);
}
