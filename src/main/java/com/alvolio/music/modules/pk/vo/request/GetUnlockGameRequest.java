/*
 * Carries type and music_id, with music_id a String where other requests use int.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    解锁游戏
 */
public class GetUnlockGameRequest extends BaseRequest {

    public String music_id;
    public int type;
}
