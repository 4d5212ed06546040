/*
 * Fills one activity list row from a ZoneActivityBean: title, content, address, start date, an
 * extra marker, a stage label, a category badge and a cover image. Title, content, address and
 * date are written only when their bean values are non-empty. The cover uses GIF loading or bitmap
 * loading depending on the URL's extension.
 */
package com.alvolio.music.modules.archive.holders;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.archive.beans.ZoneActivityBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

public class ZoneActivityViewHolder extends BaseViewHolder<ZoneActivityBean> {

    TextView tv_title = $(R.id.tv_title);
    TextView tv_state = $(R.id.tv_state);
    TextView tv_action_content = $(R.id.tv_action_content);
    TextView tv_action_location = $(R.id.tv_action_location);
    TextView tv_action_time = $(R.id.tv_action_time);
    ImageView image_action=$(R.id.image_action);

    TextView tv_action_type = $(R.id.tv_action_type);
    TextView iv_action_stype=$(R.id.iv_action_stype);

    public ZoneActivityViewHolder(ViewGroup parent,@LayoutRes int res) {
        super(parent, res);

    }

    @Override
    public void setData(ZoneActivityBean data) {
        super.setData(data);
        if(!StringUtils.isEmpty(data.title))
        tv_title.setText(data.title);

        if(!StringUtils.isEmpty(data.content))
        tv_action_content.setText(data.content);

        if(!StringUtils.isEmpty(data.address))
        tv_action_location.setText("地址："+data.address);


        if(!StringUtils.isEmpty(data.stime))
        {
            // stime is multiplied by 1000, treating the stored value as seconds and passing the
            // formatter milliseconds.
            long stime=StringUtils.parseLong(data.stime)*1000;
            tv_action_time.setText("活动日期："+CommonUtils.parseDateTime6(stime));
        }

        // otype is parsed as an int, and the marker is shown only when the result is exactly 1.
        if (StringUtils.parseInt(data.otype)==1) {
            iv_action_stype.setVisibility(View.VISIBLE);
        }else
        {
            iv_action_stype.setVisibility(View.GONE);
        }

        // Only stages 1, 2 and 3 set a label and colour; any other value leaves tv_state
        // untouched.
        int stage=StringUtils.parseInt(data.stage);
        if (stage==2){
            tv_state.setText("进行中");
            tv_state.setTextColor(Color.parseColor("#3EA7E5"));
        }else if (stage==1){
            tv_state.setText("未开始");
            tv_state.setTextColor(Color.parseColor("#c8c8c8"));
        }else if (stage==3){
            tv_state.setText("已结束");
            tv_state.setTextColor(Color.parseColor("#FF7300"));
        }

        if(!StringUtils.isEmpty(data.stype))
        {
             // Only stype "1" and "2" set a label and a rounded background.
             if (data.stype.equals("1")){
                 tv_action_type.setText("音乐");
                 tv_action_type.setBackgroundResource(R.drawable.test_round_music_blue);
                }else if (data.stype.equals("2")){
                 tv_action_type.setText("美术");
                 tv_action_type.setBackgroundResource(R.drawable.test_round_art_orange);
                }
        }

        // An empty URL hides the image entirely instead of showing the placeholder.
        if(StringUtils.isEmpty(data.img_url))
        {
            image_action.setVisibility(View.GONE);
        }else{
            image_action.setVisibility(View.VISIBLE);
            // A ".gif" URL, in any letter case, is loaded unchanged as an animated GIF so that its
            // frames play.
            if(data.img_url.toLowerCase().endsWith(".gif"))
            {
                Glide.with(getContext())
                        .load(data.img_url)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.image_loading_new)
                        .error(R.mipmap.image_load_failure_new)
                        .into(image_action);
            }else{
                // Other URLs get a size suffix appended, e.g. "x.png" becomes "x.png_800x800.jpg",
                // and are loaded as a still bitmap.
                String url=data.img_url+"_800x800.jpg";
                Glide.with(getContext())
                        .load(url)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.image_loading_new)
                        .error(R.mipmap.image_load_failure_new)
                        .into(image_action);
            }

        }




    }
}
