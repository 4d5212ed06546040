/*
 * Response whose data object wraps a single KingSongBean list named list.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.KingSongBean;

import java.util.List;

public class GetKingerSongResponse extends CallbackBaseResponse {

    public KingerSong data;
    public class KingerSong{
        public List<KingSongBean> list;
    }

}
