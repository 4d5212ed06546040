/*
 * A read-only response body: the getters simply return what deserialization stored. One reply
 * therefore carries both the page and every kind of change since last_time. Any list that is
 * absent from the body comes back as null, so each getter's result must be checked before
 * iterating.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.archive.beans.CommentsBean;
import com.alvolio.music.modules.archive.beans.ZoneBean;
import com.alvolio.music.modules.archive.beans.ZoneSupportBean;

import java.util.List;

/**
 * 成长空间动态列表（getNewStudentArchives）。data.list 是这一页的动态，time 是服务器时间（下次作 last_time），
 * new_* 是 last_time 之后的增量：新点赞/评论（state 1 新增 2 删除）、删除和审核掉的动态、删除的评论；
 * expired_activity_ids 是已结束活动的 id。
 */
public class NewStudentArchivesResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ZoneBean> list;
        /**
         * The server time is an int here, while the archive-record response keeps its time as a
         * String.
         */
        private int time;
        private List<String> expired_activity_ids;
        /**
         * Like and comment deltas each carry their own state, so one list can hold both additions
         * and removals that have to be told apart item by item.
         */
        private List<ZoneSupportBean> new_support;
        private List<CommentsBean> new_comment;
        /**
         * Removed and unapproved dynamics reuse the full ZoneBean shape, and removed comments
         * reuse CommentsBean, rather than having their own id-only types.
         */
        private List<ZoneBean> new_delete;
        private List<ZoneBean> new_unapprove;
        private List<CommentsBean> new_comment_delete;

        public List<ZoneBean> getList() {
            return list;
        }

        public int getTime() {
            return time;
        }

        public List<String> getExpired_activity_ids() {
            return expired_activity_ids;
        }

        public List<ZoneSupportBean> getNew_support() {
            return new_support;
        }

        public List<CommentsBean> getNew_comment() {
            return new_comment;
        }

        public List<ZoneBean> getNew_delete() {
            return new_delete;
        }

        public List<ZoneBean> getNew_unapprove() {
            return new_unapprove;
        }

        public List<CommentsBean> getNew_comment_delete() {
            return new_comment_delete;
        }
    }
}
