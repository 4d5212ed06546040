/*
 * Response to a sign-in. data carries add_gold, mine_gold_num and signed as strings, plus the
 * is_received and signed_else flags.
 */
package com.alvolio.music.modules.main.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * 签到的Response
 */
public class DaySignResponse extends CallbackBaseResponse {


    public SignBean data;

    public class SignBean {

        public String add_gold;
        public String mine_gold_num;
        public boolean is_received;
        public boolean signed_else;
        public String signed;
    }
}
