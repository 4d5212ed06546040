/*
 * Response whose data object pairs a sing summary with a rank_list of SongBillInfoBean entries.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.SongBillInfoBean;

import java.util.List;

public class GetSongBillInfoResponse extends CallbackBaseResponse {

    public SongBill data;

    public class SongBill {


        public SongInfo sing;
        public List<SongBillInfoBean> rank_list;

        public class SongInfo{

            public int id;
            public String name;
            public String cover;
            /**
             * Held as a String, unlike id, so numeric use needs parsing.
             */
            public String sing_num;
        }
    }

}
