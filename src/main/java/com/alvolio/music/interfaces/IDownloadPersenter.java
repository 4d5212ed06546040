/*
 * Declares a single download call that takes a target path and a progress listener.
 */
package com.alvolio.music.interfaces;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

/**
 * Description: 下载业务逻辑
 */
public interface IDownloadPersenter {
    void download(String url, String path, ProgressListener listener);
}
