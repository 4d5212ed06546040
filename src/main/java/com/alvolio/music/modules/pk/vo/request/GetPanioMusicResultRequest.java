/*
 * Carries gid and music_id for the round plus its num and used_time.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    游戏结束调用
 */
public class GetPanioMusicResultRequest extends BaseRequest {

    public int gid;
    public int music_id;
    public int num;
    public int used_time;
}
