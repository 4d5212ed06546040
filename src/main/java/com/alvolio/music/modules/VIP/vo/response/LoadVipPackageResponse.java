/*
 * Holds the package-list response that VipActivity renders. The vips list fills the adapter rows
 * and is searched for the free package's id. my_vip is compared with that id to choose the member
 * or non-member layout. The counts and the end date fill text labels.
 */
package com.alvolio.music.modules.VIP.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.VIP.beans.VipPackageBean;

import java.util.List;

public class LoadVipPackageResponse  extends CallbackBaseResponse {


    public Data data;

    public static class Data {





        public String question_num;
        public String paper_num;
        public List<VipPackageBean> vips;
        public String my_vip;
        public String my_vip_end_date;

        /**
         * Quotes each string field but not vips, whose text comes from the list's own toString.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Data{");
            sb.append("question_num='").append(question_num).append('\'');
            sb.append(", paper_num='").append(paper_num).append('\'');
            sb.append(", vips=").append(vips);
            sb.append(", my_vip='").append(my_vip).append('\'');
            sb.append(", my_vip_end_date='").append(my_vip_end_date).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }




}
