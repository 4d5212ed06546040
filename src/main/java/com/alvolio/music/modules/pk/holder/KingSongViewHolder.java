/*
 * Binds one song row with a medal image for the first three positions, the cover, the song name
 * and the number of singers.
 */
package com.alvolio.music.modules.pk.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.roundView.RoundAngelImageView;
import com.alvolio.music.modules.pk.bean.KingSongBean;
import com.alvolio.music.utils.ImageLoaderUtils;

public class KingSongViewHolder extends BaseViewHolder<KingSongBean> {

    ImageView iv_song_logo;
    RoundAngelImageView iv_item_song;
    TextView tv_item_song_name;
    TextView tv_item_sing_times;

    public KingSongViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        iv_song_logo = $(R.id.iv_song_logo);
        iv_item_song = $(R.id.iv_item_song);
        tv_item_song_name = $(R.id.tv_item_song_name);
        tv_item_sing_times = $(R.id.tv_item_sing_times);
    }

    @Override
    public void setData(final KingSongBean data) {
        super.setData(data);

        // The GONE default clears the medal on recycled rows beyond the top three.
        switch (getAdapterPosition()) {
            case 0:
                iv_song_logo.setVisibility(View.VISIBLE);
                iv_song_logo.setBackgroundResource(R.mipmap.img_song_top_1);
                break;
            case 1:
                iv_song_logo.setVisibility(View.VISIBLE);
                iv_song_logo.setBackgroundResource(R.mipmap.img_song_top_2);
                break;
            case 2:
                iv_song_logo.setVisibility(View.VISIBLE);
                iv_song_logo.setBackgroundResource(R.mipmap.img_song_top_3);
                break;
            default:
                iv_song_logo.setVisibility(View.GONE);
                break;
        }

        ImageLoaderUtils.displayPreviewImageByGlide(getContext(),data.cover,iv_item_song);
        tv_item_song_name.setText(data.name);
        // The count sits inside a Chinese phrase: sing_num 25 shows as 已有25人演唱.
        tv_item_sing_times.setText("已有"+data.sing_num+"人演唱");

    }
}
