/*
 * Fills a completed-appreciation row from an AppreciationBean. The row shows the course type, the
 * title, the time used, the labelled submission time and the creation date. Each String field is
 * parsed with StringUtils, and the time fields are converted from seconds to milliseconds before
 * formatting. Nothing here handles clicks.
 */
package com.alvolio.music.modules.eBook.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.eBook.bean.AppreciationBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

public class ShangxiRecordViewHolder extends BaseViewHolder<AppreciationBean> {

    TextView tv_stype, tv_title, tv_durtion, tv_end_time, tv_creat_time;
    public ShangxiRecordViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        tv_stype = $(R.id.tv_stype);
        tv_title = $(R.id.tv_title);
        tv_durtion = $(R.id.tv_durtion);
        tv_end_time = $(R.id.tv_end_time);
        tv_creat_time = $(R.id.tv_creat_time);
    }

    @Override
    public void setData(final AppreciationBean data) {
        super.setData(data);

        // A parsed value of 1 shows music; any other value, including a failed parse, shows art.
        int stype = StringUtils.parseInt(data.stype);
        if (stype == 1) {
            tv_stype.setText("音乐");
        } else {
            tv_stype.setText("美术");
        }

        tv_title.setText(StringUtils.isEmpty(data.name) ? "" : data.name);

        // The time used is read from use_time, not from duration, and is formatted by paserSecond.
        String time = CommonUtils.paserSecond(StringUtils.parseInt(data.use_time));
        tv_durtion.setText("阅读时长：" + time);

        // submit_time is in seconds, so it is scaled by 1000L; the view id says end time, but the
        // label and value show the submission time.
        String endTime = CommonUtils.parseDateTime6(StringUtils.parseLong(data.submit_time) * 1000L);
        tv_end_time.setText("提交时间：" + endTime);

        // create_time is also scaled from seconds, but it is formatted with parseDate3 instead of
        // parseDateTime6.
        String creatTime = CommonUtils.parseDate3(StringUtils.parseLong(data.create_time) * 1000L);
        tv_creat_time.setText(creatTime);
    }
}
