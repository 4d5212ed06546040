/*
 * Carries the current year's growth summary. getData gives the year total and a list of month
 * entries, each with its own start date, end date and growth value, all as strings.
 */
package com.alvolio.music.modules.myHomeWork.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

import java.util.List;

/**
 * 本年度成长值Response：growth_total 为本年度累计，data 为每月的成长值及起止日期
 */
public class GetGrowthYearDetailResponse extends CallbackBaseResponse {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private String growth_total;
        private List<GrowMonthBean> data;

        public String getGrowth_total() {
            return growth_total;
        }

        public List<GrowMonthBean> getData() {
            return data;
        }

        /**
         * One month of the year; start_time and end_time bound the period that grow_val covers.
         */
        public static class GrowMonthBean {
            private String start_time;
            private String end_time;
            private String grow_val;

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getGrow_val() {
                return grow_val;
            }
        }
    }
}
