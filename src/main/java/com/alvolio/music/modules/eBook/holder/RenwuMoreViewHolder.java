/*
 * Fills a task row from an AppreciationBean. The row shows the course type, the title, the
 * formatted duration, the deadline and a state line. The state line's text and colour depend on
 * the numeric state code. Every field arrives as a String and is parsed with StringUtils before
 * use. No click handling is set here.
 */
package com.alvolio.music.modules.eBook.holder;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.eBook.bean.AppreciationBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

public class RenwuMoreViewHolder extends BaseViewHolder<AppreciationBean> {

    TextView tv_stype, tv_title, tv_durtion, tv_end_time, tv_states;

    public RenwuMoreViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        tv_stype = $(R.id.tv_stype);
        tv_title = $(R.id.tv_title);
        tv_durtion = $(R.id.tv_durtion);
        tv_end_time = $(R.id.tv_end_time);
        tv_states = $(R.id.tv_states);
    }

    @Override
    public void setData(final AppreciationBean data) {
        super.setData(data);

        // Only a parsed value of 1 shows music; every other value, including one that fails to
        // parse, shows art.
        int stype = StringUtils.parseInt(data.stype);
        if (stype == 1) {
            tv_stype.setText("音乐");
        } else {
            tv_stype.setText("美术");
        }

        // A null or empty name becomes an empty string, so the title view never shows text left
        // over from an earlier bind.
        tv_title.setText(StringUtils.isEmpty(data.name) ? "" : data.name);

        // The duration String is parsed to an int and formatted by CommonUtils.paserSecond.
        String time = CommonUtils.paserSecond(StringUtils.parseInt(data.duration));
        tv_durtion.setText("阅读时长：" + time);

        // The deadline is treated as seconds and multiplied by 1000L into milliseconds before
        // formatting. The long multiply avoids int overflow; for example, 1500000000 becomes
        // 1500000000000.
        String endTime = CommonUtils.parseDateTime6(StringUtils.parseLong(data.deadline_time) * 1000L);
        tv_end_time.setText("截至时间：" + endTime);

        // States 0 to 3 each set their own text. States 1 and 2 share one colour, and state 0
        // appends rest_time as given. Any other code leaves the state view's earlier text and
        // colour.
        int state = StringUtils.parseInt(data.state);
        if (state == 0) {
            tv_states.setText("剩余时间" + data.rest_time);
            tv_states.setTextColor(Color.parseColor("#6bc5b8"));
        } else if (state == 1) {
            tv_states.setText("已完成");
            tv_states.setTextColor(Color.parseColor("#c8c8c8"));

        } else {
            if (state == 2) {
                tv_states.setText("超时完成");
                tv_states.setTextColor(Color.parseColor("#c8c8c8"));
            } else if (state == 3) {
                tv_states.setText("已超时");
                tv_states.setTextColor(Color.parseColor("#fc9595"));
            }

        }

    }
}
