/*
 * Response whose data object wraps a HotSongBean list in a field named list.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.HotSongBean;

import java.util.List;

public class GetHotSongsResponse extends CallbackBaseResponse {

    public HotSongs data;


    public class HotSongs{

        public List<HotSongBean> list;

    }

}
