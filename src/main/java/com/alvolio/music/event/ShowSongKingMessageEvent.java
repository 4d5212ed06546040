/*
 * Wraps one SongKingMsgBean; the class adds no logic beyond storing that reference.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.pk.bean.SongKingMsgBean;

/**
 * 歌圣顶歌能量bean
 */
public class ShowSongKingMessageEvent extends BaseEvent {


    public ShowSongKingMessageEvent( SongKingMsgBean songKingMsgBean) {
        this.songKingMsgBean=songKingMsgBean;
    }

    public  SongKingMsgBean songKingMsgBean;
}
