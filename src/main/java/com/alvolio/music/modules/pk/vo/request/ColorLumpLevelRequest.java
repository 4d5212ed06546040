/*
 * Carries one level number on top of the fields BaseRequest supplies.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    闯关积分接口
 */
public class ColorLumpLevelRequest extends BaseRequest {
    public int level;
}
