/*
 * Maps a list of discussion groups together with one int time value; each ListBean holds a group
 * and its members as UserBean entries.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

import java.util.List;

public class GetDiscusstionListResponse extends CallbackBaseResponse {

    public DataBean data;

    public static class DataBean {

        /**
         * This one time value covers the whole list, not each group.
         */
        public int time;
        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String uid;
            public String topic;
            public String size;
            public String head;
            public String del;
            public String create_time;
            public String update_time;
            public List<UserBean> user;
            /**
             * is_shield is a String while classroom_id is an int, so the two are read differently.
             */
            public String  is_shield;
            public int classroom_id;

            public static class UserBean {

                public int uid;
                public String name;
                public String markname;
                public String head_img;
                public int sex;
                public String del;
            }
        }
    }
}
