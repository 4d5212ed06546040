/*
 * Response to claiming a reward, shared by the full-sign and daily-task callbacks; data holds two
 * gold fields as strings.
 */
package com.alvolio.music.modules.main.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * 获取奖励的Response
 */
public class RewardResponse extends CallbackBaseResponse {

    public FullSignBean data;

    public class FullSignBean {
        public String add_gold;
        public String mine_gold_num;
    }
}
