/*
 * Holds a GoldSurplus with a single mine_gold_num, declared again here as a separate non-static
 * inner class.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * @Description:    获取钢琴大师成功剩余金币和状态
 */
public class GetUnlockPanioMasterGameResponse extends CallbackBaseResponse {

    public GoldSurplus data ;

    public class GoldSurplus{
        public int mine_gold_num;
    }
}
