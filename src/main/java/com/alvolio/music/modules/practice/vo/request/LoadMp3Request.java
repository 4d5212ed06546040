/*
 * Describes one audio action on a URL, with the Context carried alongside it and type choosing
 * what happens.
 */
package com.alvolio.music.modules.practice.vo.request;

import android.content.Context;

import com.alvolio.music.base.BaseRequest;

public class LoadMp3Request extends BaseRequest {

    /**
     * 上下文
     */
    public Context context;

    /**
     * 地址
     */
    public String url;

    /**
     * 加载，1，暂停2，播放3，播放错误
     * 播放、暂停、重置则需要用到媒体播放器的参数，再开播前必须先设置进来
     */
    public int type;

    /**
     * leftOrRight starts at -1 and no constructor changes it, so callers assign it directly when
     * they need it.
     */
    public int leftOrRight = -1;
    /**
     * musicType stays 0 unless the four-argument constructor or the caller sets it.
     */
    public int musicType;

    public LoadMp3Request() {
    }

    public LoadMp3Request(Context context, String url, int type) {
        this.context = context;
        this.url = url;
        this.type = type;
    }

    /**
     * Same as the three-argument form, but it also sets musicType.
     */
    public LoadMp3Request(Context context, String url, int type, int musicType) {
        this.context = context;
        this.url = url;
        this.type = type;
        this.musicType = musicType;
    }
}
