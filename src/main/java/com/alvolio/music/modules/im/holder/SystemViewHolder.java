/*
 * Binds one system message bubble: title, body, send time and an optional image, plus a click that
 * reports the item and opens a detail page. The bind receives the neighbouring item as dataPre, so
 * the timestamp can be hidden when the two messages are close in time. Message times are
 * second-based strings and are multiplied by 1000 before any formatting or comparison.
 */
package com.alvolio.music.modules.im.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.MyTextView;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.SysMsgItemClickEvent;
import com.alvolio.music.modules.im.beans.SystemMessageBean;
import com.alvolio.music.modules.main.widget.HomeAdDetailActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

public class SystemViewHolder extends BaseViewHolder<SystemMessageBean> {

    /**
     * tv_chatcontent is public, so code outside the holder can reach the body text view.
     */
    public MyTextView tv_chatcontent = $(R.id.tv_chatcontent);
    CircleImageView iv_userhead = $(R.id.iv_userhead);
    RelativeLayout rl_text = $(R.id.rl_text);
    LinearLayout ll_content = $(R.id.ll_content);
    TextView tv_sendtime = $(R.id.tv_sendtime);
    TextView text_title = $(R.id.text_title);
    LinearLayout ll_msg = $(R.id.ll_msg);
    ImageView image_sys_message = $(R.id.image_sys_message);
    TextView tv_to_work = $(R.id.tv_to_work);

    /**
     * These static sizes are computed once, at class load, from AppContext._context, so that
     * context must already exist when the class is first used.
     */
    public static int max_height = DisplayUtil.dp2px(AppContext._context, 150);

    public static int min_height = DisplayUtil.dp2px(AppContext._context, 40);

    public static int max_width = DisplayUtil.dp2px(AppContext._context, 150);

    public static int min_width = DisplayUtil.dp2px(AppContext._context, 40);
    Context context;

    public SystemViewHolder(ViewGroup parent, @LayoutRes int res, Context context) {
        super(parent, res);
        this.context = context;
    }

    @Override
    public void setData(final SystemMessageBean data, SystemMessageBean dataPre) {
        super.setData(data, dataPre);
        text_title.setText(data.getTitle());
        tv_chatcontent.setText(data.getContents());
        // The time string is parsed as seconds and scaled to milliseconds for formatting.
        String timeStr = CommonUtils.parseDateTimeToAlvolio(StringUtils.parseLong(data.time) * 1000);
        tv_sendtime.setText(timeStr);
        // The image view is shown or hidden on every bind, so a recycled bubble never keeps a
        // previous visibility.
        if (StringUtils.isEmpty(data.getImage())) {
            image_sys_message.setVisibility(View.GONE);
        } else {
            image_sys_message.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayImageByGlide2(context, data.getImage(), image_sys_message);
        }
        // The time shows when dataPre is null, or when dataPre is later by more than 180000 ms (3
        // minutes). For example, time "1000" with a previous "1200" gives 1200000 - 1000000 =
        // 200000, so it shows; an earlier dataPre gives a negative difference and hides it.
        if (dataPre != null) {
            long time = StringUtils.parseLong(data.time) * 1000;
            long time_pre = StringUtils.parseLong(dataPre.time) * 1000;
            if (time_pre - time > 180000) {
                tv_sendtime.setVisibility(View.VISIBLE);
            } else {
                tv_sendtime.setVisibility(View.GONE);
            }
        } else {
            tv_sendtime.setVisibility(View.VISIBLE);
        }
        // tv_to_work is hidden and ll_msg shown on every bind.
        tv_to_work.setVisibility(View.GONE);
        ll_msg.setVisibility(View.VISIBLE);

        // A tap first posts SysMsgItemClickEvent with the position read at tap time, then starts
        // HomeAdDetailActivity from the stored context.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //update status is read
                BusProvider.getBusInstance().post(new SysMsgItemClickEvent(getAdapterPosition()));
                //goto detail
                Intent intent = new Intent(context, HomeAdDetailActivity.class);
                // The url travels inside a Bundle stored under the extra key "bundle", so the
                // target activity must read it from there and not as a direct "url" extra.
                Bundle bundle = new Bundle();
                bundle.putString("url", data.getUrl());
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
            }
        });

    }
}
