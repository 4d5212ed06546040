/*
 * Carries the PK game list reply: the inherited status fields plus one data object that groups the
 * game list, the remaining ranking time, the newest honor and the honor explanation. There are no
 * setters, so callers only read the values, going through getData() and then the nested getters.
 * Every field stays null until something assigns it.
 */
package com.alvolio.music.modules.main.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.main.beans.HonorTipsBean;
import com.alvolio.music.modules.main.beans.PkBean;

import java.util.List;

/**
 * 游戏列表Response：list 为游戏，rest_time 为本次排行剩余时间，honor 为最新获得的荣誉，honor_tips 为荣誉说明
 */
public class GetPkGameListResponse extends CallbackBaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String rest_time;
        private HonorBean honor;
        private HonorTipsBean honor_tips;
        private List<PkBean> list;

        public String getRest_time() {
            return rest_time;
        }

        public HonorBean getHonor() {
            return honor;
        }

        public HonorTipsBean getHonor_tips() {
            return honor_tips;
        }

        public List<PkBean> getList() {
            return list;
        }
    }

    /**
     * A single honor as the user sees it: an icon string and a display name, both read-only here.
     */
    public static class HonorBean {
        private String icon;
        private String honor_name;

        public String getIcon() {
            return icon;
        }

        public String getHonor_name() {
            return honor_name;
        }
    }
}
