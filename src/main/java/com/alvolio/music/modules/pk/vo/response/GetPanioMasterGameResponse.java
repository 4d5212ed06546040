/*
 * Wraps a single PanioMasterGameBean in a public data field of a CallbackBaseResponse.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.PanioMasterGameBean;

/**
 * @Description:    获取钢琴大师游戏
 */
public class GetPanioMasterGameResponse extends CallbackBaseResponse{

    public PanioMasterGameBean data ;


}
