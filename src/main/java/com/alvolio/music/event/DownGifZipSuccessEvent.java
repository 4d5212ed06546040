/*
 * Reports a finished animation download for the given gif type.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 动图下载完成
 */
public class DownGifZipSuccessEvent extends BaseEvent {
    public String gifType;
    public DownGifZipSuccessEvent(String gifType) {
        this.gifType=gifType;
    }
}
