/*
 * Exposes one PanioMasterBillBean through a public data field on a CallbackBaseResponse.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.PanioMasterBillBean;

public class GetPanioMasterGameBillResponse extends CallbackBaseResponse {
    public PanioMasterBillBean data;
}
