/*
 * Reply wrapping the honour list: DataBean carries the user's honour count and the total as
 * strings, plus two separate lists, one of HonorBean and one of CampaignHonorBean.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.pk.bean.CampaignHonorBean;
import com.alvolio.music.modules.pk.bean.HonorBean;

import java.util.List;

public class GetHonorBillResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both counts are strings, so showing progress such as 3 of 20 means parsing both before
         * dividing; a null or non-numeric value makes the parse fail.
         */
        private String mine_honor_num;
        private String honor_total;
        private List<HonorBean> list;
        /**
         * campaign_honors is kept apart from list and set on its own, so either list may be null
         * while the other is filled.
         */
        private List<CampaignHonorBean> campaign_honors;

        public String getMine_honor_num() {
            return mine_honor_num;
        }

        public void setMine_honor_num(String mine_honor_num) {
            this.mine_honor_num = mine_honor_num;
        }

        public String getHonor_total() {
            return honor_total;
        }

        public void setHonor_total(String honor_total) {
            this.honor_total = honor_total;
        }

        public List<HonorBean> getList() {
            return list;
        }

        public void setList(List<HonorBean> list) {
            this.list = list;
        }

        public List<CampaignHonorBean> getCampaign_honors() {
            return campaign_honors;
        }

        public void setCampaign_honors(List<CampaignHonorBean> campaign_honors) {
            this.campaign_honors = campaign_honors;
        }
    }
}
