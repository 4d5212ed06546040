/*
 * Maps the detail of one discussion group: the group's own fields sit on DataBean, and its members
 * form a list of UserBean. Group values, even ids, counts and flags, are declared as String, while
 * each member's uid and sex are ints. Callers must parse the group values themselves.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

import java.util.List;

public class GetDiscussionDetailResponse extends CallbackBaseResponse {

    /**
     * data : {"id":"16","uid":"3","topic":"xxxx","size":"12","head":"icon.jpeg","is_open":"0","del":"0","create_time":"2012-12-12 12:12:12","update_time":"2012-12-12 12:12:12","user":[{"uid":1,"name":"xxxxx","markname":"xxxx","head_img":"xxxx","sex":1,"del":""}]}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * id : 16
         * uid : 3
         * topic : xxxx
         * size : 12
         * head : icon.jpeg
         * is_open : 0
         * del : 0
         * create_time : 2012-12-12 12:12:12
         * update_time : 2012-12-12 12:12:12
         * user : [{"uid":1,"name":"xxxxx","markname":"xxxx","head_img":"xxxx","sex":1,"del":""}]
         */
        public String is_classroom;
        public String id;
        public String uid;
        public String topic;
        /**
         * Kept as a string; parse it before doing any arithmetic.
         */
        public String size;
        public String head;
        public String is_open;
        public String del;
        public String create_time;
        public String update_time;
        /**
         * Member list; each member also carries a del string of its own, separate from the group's
         * del.
         */
        public List<UserBean> user;

        public static class UserBean {
            /**
             * uid : 1
             * name : xxxxx
             * markname : xxxx
             * head_img : xxxx
             * sex : 1
             * del :
             */

            public int uid;
            public String name;
            public String markname;
            public String head_img;
            public int sex;
            public String del;
        }
    }
}
