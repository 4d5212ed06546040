/*
 * Callbacks for MP3 downloads: the saved path or an error, each paired with an Object tag that
 * identifies the download.
 */
package com.alvolio.music.modules.practice.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.practice.beans.DownloadBean;

public interface IPracticeDownloadView extends IBaseView{
    void downloadMp3Callback(String path,Object tag);
    void downloadMp3ErrorCallback(Object tag);
    /**
     * Still has to be implemented by every view, despite the deprecation mark.
     */
    @Deprecated
    void loadMp3Callback(DownloadBean bean,String path);
}
