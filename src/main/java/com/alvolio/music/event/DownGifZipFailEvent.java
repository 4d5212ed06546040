/*
 * Reports a failed animation download for the given gif type.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 动图下载失败
 */
public class DownGifZipFailEvent extends BaseEvent {
    public String gifType;
    public DownGifZipFailEvent(String gifType) {
        this.gifType=gifType;
    }
}
