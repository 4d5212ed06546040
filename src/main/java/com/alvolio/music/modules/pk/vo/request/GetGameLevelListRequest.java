/*
 * Carries only a tid, on top of the inherited BaseRequest fields.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    获取游戏关卡列表
 */
public class GetGameLevelListRequest extends BaseRequest {
    public int tid;
}
