/*
 * Response whose data object holds a KingSongBean list, a hot_sing HotSongBean and a first_info
 * challenger.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.HotSongBean;
import com.alvolio.music.modules.pk.bean.KingSongBean;

import java.util.List;

public class GetKingSongResponse extends CallbackBaseResponse {

    public KingSong data;

    public class KingSong {

        public List<KingSongBean> list;

        public Challenger first_info;
        public HotSongBean hot_sing;

        /**
         * Challenger carries three String fields, one int id and a separate first_list of
         * KingSongBean entries.
         */
        public class Challenger {
            public String head_img;
            public String student_name;
            public String first_num;
            public int m_student_id;
            public List<KingSongBean> first_list;

        }
    }
}
