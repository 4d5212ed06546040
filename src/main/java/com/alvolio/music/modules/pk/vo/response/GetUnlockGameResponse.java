/*
 * Wraps a GoldSurplus holding mine_gold_num; this inner class is distinct from same-named ones
 * elsewhere.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * @Description:    获取解锁游戏
 */
public class GetUnlockGameResponse extends CallbackBaseResponse{

    public GoldSurplus data ;

    public class GoldSurplus{
        public int mine_gold_num;
    }
}
