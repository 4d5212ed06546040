/*
 * Carries a gid and a music_id alongside the BaseRequest fields.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    钢琴王榜
 */
public class GetPanioBillRequest extends BaseRequest {
    public int gid;
    public int music_id;
}
