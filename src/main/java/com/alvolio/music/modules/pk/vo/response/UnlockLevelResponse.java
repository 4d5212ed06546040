package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.BaseResponse;

/**
 * Reply to unlocking a level or exchanging gold for power: the gold left.
 */
public class UnlockLevelResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This is the balance after the spend, not the amount spent. Replace the stored gold with
         * it.
         */
        private int mine_gold_num;

        public int getMine_gold_num() {
            return mine_gold_num;
        }

        public void setMine_gold_num(int mine_gold_num) {
            this.mine_gold_num = mine_gold_num;
        }
    }
}
