package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    神仙配色排行榜
 */
public class GetEyeColorPowerBillRequest extends BaseRequest {
}
