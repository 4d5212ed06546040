/*
 * Carries a tid and a sort value alongside the BaseRequest fields.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    获取游戏关卡详情
 */
public class GetGameLevelInfoRequest extends BaseRequest {
    public int sort;
    public int tid;
}
