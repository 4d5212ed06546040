/*
 * Models a PK settlement reply. The response holds an answBean, which holds one pkResult with both
 * sides' per-question entries, win and question counts, gold figures, honor details and the
 * room_id. Fields are public, and room_id alone also has a getter.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPKClearingResponse extends BaseResponse {

    public answBean data;

    /**
     * Non-static inner class, so each answBean instance is tied to an enclosing
     * GetPKClearingResponse.
     */
    public class answBean {
        public pkResult pk_result;

        public class pkResult implements Serializable {

            /**
             * {
             * 	"self": ["", "", "", "", "", "", "", "", "", ""],
             * 	"another": ["", "", "", "", "", "", "", "", "", ""],
             * 	"win_num": 10,
             * 	"question_num": 10,
             * 	"honor_name": "",
             * 	"honor_icon": "",
             * 	"honor_sub_id": "",
             * 	"rt_state": 0,
             * 	"gold": 100,
             * 	"added_gold": 20,
             * 	"mine_gold_num": 0,
             * 	"room_id": 109
             * }
             */
            public ArrayList<String> self;
            /**
             * In the sample, self and another each hold ten strings, matching question_num 10.
             */
            public ArrayList<String> another;
            public int win_num; //胜场
            public int question_num;
            public int added_gold;//四场以下是否有额外金币获得，没有就是0
            public String honor_name;//称号名称
            public String honor_icon;//称号icon地址
            public String honor_sub_id;//称号的主键id用于更换称号
            public int rt_state;//是否有称号或者破例记录 0，都没有，得隐藏图标，1，有称号但是不是近十次中最高2，有近十次中最高胜场
            public int gold;//我的总金币
            public int mine_gold_num;//我的金币余额
            public int room_id;

            /**
             * The only accessor in pkResult; every other field is read directly.
             */
            public int getRoom_id() {
                return room_id;
            }
        }

    }
}
