/*
 * Binds one row of a hot-song ranking. The first three rows get a medal image and a red rank
 * number, and ranks are shown 1-based and padded to two digits below 10. The cover, song name,
 * like count and singer follow.
 */
package com.alvolio.music.modules.pk.holder;

import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.roundView.RoundAngelImageView;
import com.alvolio.music.modules.pk.bean.HotSongBean;
import com.alvolio.music.utils.ImageLoaderUtils;

public class HotSongViewHolder extends BaseViewHolder<HotSongBean> {

    TextView tv_item_hot_rank;
    ImageView iv_song_logo;
    RoundAngelImageView iv_item_song;
    TextView tv_item_song_name;
    TextView tv_item_song_zan;
    TextView tv_item_song_singer;

    public HotSongViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        tv_item_hot_rank = $(R.id.tv_item_hot_rank);
        iv_song_logo = $(R.id.iv_song_logo);
        iv_item_song = $(R.id.iv_item_song);
        tv_item_song_name = $(R.id.tv_item_song_name);
        tv_item_song_zan = $(R.id.tv_item_song_zan);
        tv_item_song_singer = $(R.id.tv_item_song_singer);
    }

    @Override
    public void setData(final HotSongBean data) {
        super.setData(data);

        // Positions 0, 1 and 2 get the three top images; the GONE branch clears a medal left over
        // when a recycled row moves further down.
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
        ImageLoaderUtils.displayPreviewImageByGlide(getContext(),data.sing_cover,iv_item_song);
        tv_item_song_name.setText(data.sing_name);
        // Positions 0 to 8 give ranks 01 to 09; position 9 gives 10 with no padding.
        if (getAdapterPosition()<9) {
            if (getAdapterPosition()<3){
                tv_item_hot_rank.setTextColor(ContextCompat.getColor(getContext(),R.color.progress_red));
            }else {
                tv_item_hot_rank.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
            }
            tv_item_hot_rank.setText("0"+String.valueOf(getAdapterPosition()+1));
        } else {
            // Colour is set in every branch, so a recycled row does not keep the red of a
            // top-three rank.
            tv_item_hot_rank.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
            tv_item_hot_rank.setText(String.valueOf(getAdapterPosition()+1));
        }
        tv_item_song_zan.setText(data.like_num);
        // The singer label is a fixed Chinese prefix followed by student_name.
        tv_item_song_singer.setText("演唱者: "+data.student_name);

    }
}
