/*
 * Wraps a PanioMasterReusltBean in the public data field of a CallbackBaseResponse.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.PanioMasterReusltBean;

public class GetUploadPanioMasterGameResultResponse extends CallbackBaseResponse {

    public PanioMasterReusltBean data;
}
