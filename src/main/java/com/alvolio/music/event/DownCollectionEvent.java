/*
 * Carries the url path of a collected item to download.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 下载收藏
 */
public class DownCollectionEvent extends BaseEvent {
    public String urlPath;

    public DownCollectionEvent(String path) {
        this.urlPath = path;
    }
}
