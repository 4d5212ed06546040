/*
 * Returns only mine_gold_num inside its own GoldSurplus inner class, shaped like those in the
 * unlock responses.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * @Description:    提交拼图结果返回
 */
public class GetPuzzleGameNoticeResultResponse extends CallbackBaseResponse {

    public GoldSurplus data ;

    public class GoldSurplus{
        public int mine_gold_num;
    }
}
