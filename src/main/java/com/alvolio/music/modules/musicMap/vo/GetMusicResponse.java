/*
 * Parsed shop list reply, extending CallbackBaseResponse with a MusicShopFromServer payload in
 * data.
 */
package com.alvolio.music.modules.musicMap.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.musicMap.bean.MusicShopFromServer;

public class GetMusicResponse extends CallbackBaseResponse {
    public MusicShopFromServer data;
}
