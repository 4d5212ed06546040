/*
 * Holds the growth-value ranking reply as read-only data. getData leads to the caller's own score
 * and place, the time left in this ranking period, and the ranked rows as GrowUpBillBean items.
 * Scores, places and the remaining time stay as the server's strings.
 */
package com.alvolio.music.modules.myHomeWork.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.myHomeWork.bean.GrowUpBillBean;

import java.util.List;

/**
 * 成长值排行Response：student_info 为自己的成长值和名次（cnt 为 0 表示未上榜），rest_time 为本次排行剩余时间，list 为排行
 */
public class GetGrowthRankingResponse extends CallbackBaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private StudentInfoBean student_info;
        private String rest_time;
        private List<GrowUpBillBean> list;

        public StudentInfoBean getStudent_info() {
            return student_info;
        }

        public String getRest_time() {
            return rest_time;
        }

        public List<GrowUpBillBean> getList() {
            return list;
        }
    }

    public static class StudentInfoBean {
        private String score;
        /**
         * Place as text. The class note says 0 means not on the list, so callers must check for
         * that before showing it as a rank.
         */
        private String cnt;

        public String getScore() {
            return score;
        }

        public String getCnt() {
            return cnt;
        }
    }
}
