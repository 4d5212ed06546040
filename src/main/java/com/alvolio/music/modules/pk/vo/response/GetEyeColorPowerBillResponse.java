/*
 * Wraps an EyeColorPowerBillBean in a public data field on a CallbackBaseResponse.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.EyeColorPowerBillBean;

public class GetEyeColorPowerBillResponse extends CallbackBaseResponse {

    public EyeColorPowerBillBean data;
}
