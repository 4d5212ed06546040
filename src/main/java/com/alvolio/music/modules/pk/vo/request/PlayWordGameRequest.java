package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    获取游戏结果
 */
public class PlayWordGameRequest extends BaseRequest {
}
