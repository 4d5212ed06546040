/*
 * Reply wrapping the level list: DataBean holds two int levels for the user and a list of
 * LevelListBean entries, each with its tid, its sort and the FriendDataBean friends listed for it.
 * Only LevelListBean and FriendDataBean are Serializable, so a single level with its friends can
 * go through Java serialization but DataBean cannot.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetGameLevelListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both are ints and 0 on a fresh object, while each entry's tid and sort are strings, so
         * matching a level number to a list entry means parsing or formatting one side.
         */
        private int mine_level;
        private int mine_unlock_level;
        private List<LevelListBean> level_list;

        public int getMine_level() {
            return mine_level;
        }

        public void setMine_level(int mine_level) {
            this.mine_level = mine_level;
        }

        public int getMine_unlock_level() {
            return mine_unlock_level;
        }

        public void setMine_unlock_level(int mine_unlock_level) {
            this.mine_unlock_level = mine_unlock_level;
        }

        public List<LevelListBean> getLevel_list() {
            return level_list;
        }

        public void setLevel_list(List<LevelListBean> level_list) {
            this.level_list = level_list;
        }

        public static class LevelListBean implements Serializable {
            private String tid;
            /**
             * sort is a string, so ordering by it as text puts "10" before "2"; parse it to get
             * numeric order.
             */
            private String sort;
            /**
             * friend_data is null until set, so a level with no list and a level with an empty
             * list differ for callers.
             */
            private List<FriendDataBean> friend_data;

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public List<FriendDataBean> getFriend_data() {
                return friend_data;
            }

            public void setFriend_data(List<FriendDataBean> friend_data) {
                this.friend_data = friend_data;
            }

            //到达本关的好友
            public static class FriendDataBean implements Serializable {
                private String name;
                private String head_img;
                private String sex;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getHead_img() {
                    return head_img;
                }

                public void setHead_img(String head_img) {
                    this.head_img = head_img;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }
            }
        }
    }
}
