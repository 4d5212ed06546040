/*
 * Wraps a PanioGameResuleBean in the public data field of a CallbackBaseResponse.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.PanioGameResuleBean;

public class GetPanioMusicResultResponse extends CallbackBaseResponse {

    public PanioGameResuleBean data ;

}
