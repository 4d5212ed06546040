/*
 * Carries one page of growth-value detail. getData().getData() gives the period total and the
 * per-category sums, and getData().getList() gives the page of single growth records. The outer
 * and inner objects both sit under a key named data, so DataBeanX wraps the inner DataBean and the
 * list side by side. Every amount is kept as the server's string, with no parsing here.
 */
package com.alvolio.music.modules.myHomeWork.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

import java.util.List;

/**
 * 成长值明细Response：data.data 为本期成长值及各类累计，data.list 为一页成长记录
 */
public class GetGrowthDetailResponse extends CallbackBaseResponse {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Named apart from the inner DataBean because both levels use the key data.
     */
    public static class DataBeanX {
        private DataBean data;
        private List<ListBean> list;

        public DataBean getData() {
            return data;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 本期成长值 score 及考勤、复习、模考、练习(homewrok)、学堂、扫错、档案、其他的累计
         */
        public static class DataBean {
            private String score;
            private String attendance;
            private String review;
            private String exam;
            /**
             * Spelled as it stands. If the response is mapped by field name, renaming this field
             * would leave it unfilled.
             */
            private String homewrok;
            private String electronic_teaching;
            private String scanning_error;
            private String archives;
            private String other;

            public String getScore() {
                return score;
            }

            public String getAttendance() {
                return attendance;
            }

            public String getReview() {
                return review;
            }

            public String getExam() {
                return exam;
            }

            public String getHomewrok() {
                return homewrok;
            }

            public String getElectronic_teaching() {
                return electronic_teaching;
            }

            public String getScanning_error() {
                return scanning_error;
            }

            public String getArchives() {
                return archives;
            }

            public String getOther() {
                return other;
            }
        }

        /**
         * 一条成长记录：说明、获得的成长值、时间
         */
        public static class ListBean {
            private String description;
            /**
             * Growth earned by this one record, as text.
             */
            private String growth;
            /**
             * Record time as text; no format is enforced here.
             */
            private String create_time;

            public String getDescription() {
                return description;
            }

            public String getGrowth() {
                return growth;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
