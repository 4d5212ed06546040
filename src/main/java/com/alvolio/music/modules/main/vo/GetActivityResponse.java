/*
 * Nests the list one level under data, with getters only. Read getData() first, since either it or
 * its list can be null when the reply omits them.
 */
package com.alvolio.music.modules.main.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.archive.beans.ZoneActivityBean;

import java.util.List;

/**
 * 获取活动列表Response（getActivityList），list 为当前页的活动
 */
public class GetActivityResponse extends CallbackBaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ZoneActivityBean> list;

        public List<ZoneActivityBean> getList() {
            return list;
        }
    }
}
