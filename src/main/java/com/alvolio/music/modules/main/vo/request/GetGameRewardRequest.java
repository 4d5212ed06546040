/*
 * Request body for claiming a game reward, identified by the single uniqueu_code string.
 */
package com.alvolio.music.modules.main.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 获取游戏奖励
 */
public class GetGameRewardRequest extends BaseRequest {
    public String uniqueu_code;
}
