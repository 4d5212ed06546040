/*
 * Wraps one Data object holding four level and rate values, all stored as Strings though the
 * sample shows numbers, so callers must parse them before comparing.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

import java.io.Serializable;

public class PlayWordGameResponse extends CallbackBaseResponse {

    public Data data;

    public class Data implements Serializable {

        /**
         * {
         * 	"over_rate": 10,
         * 	"student_max_level": 20,
         * 	"max_level": 40,
         * 	"student_level": 30
         * }
         */

        public String over_rate;
        public String student_max_level;
        public String max_level;
        public String student_level;

    }
}
