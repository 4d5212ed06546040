/*
 * Holds a List of PanioMusicBean in data, which is null when nothing is assigned.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.PanioMusicBean;

import java.util.List;

public class GetPanioMusicResponse extends CallbackBaseResponse{

    public List<PanioMusicBean> data;


}
