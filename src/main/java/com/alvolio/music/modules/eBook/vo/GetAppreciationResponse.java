/*
 * Response whose data carries the totals total_time, rate and cnt, together with the list of
 * AppreciationBean entries.
 */
package com.alvolio.music.modules.eBook.vo;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.eBook.bean.AppreciationBean;

import java.util.List;

public class GetAppreciationResponse extends BaseResponse{
    public AppreciationResponse data;
    public class AppreciationResponse{
        public int total_time;
        public int rate;
        public int cnt;
        public List<AppreciationBean> list;
    }
}
