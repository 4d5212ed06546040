/*
 * Response to claiming a game reward; data holds add_gold and mine_gold_num, both kept as strings.
 */
package com.alvolio.music.modules.main.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class GetGameRewardResponse extends CallbackBaseResponse {


    public RewardBean data;

    public class RewardBean {

        public String add_gold;
        public String mine_gold_num;
    }
}
