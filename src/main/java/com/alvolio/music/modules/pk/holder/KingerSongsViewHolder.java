/*
 * Binds one song row from KingSongBean with the cover image, sing_name, score and like count.
 * tv_item_listen_song is looked up but not filled here.
 */
package com.alvolio.music.modules.pk.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.roundView.RoundAngelImageView;
import com.alvolio.music.modules.pk.bean.KingSongBean;
import com.alvolio.music.utils.ImageLoaderUtils;

public class KingerSongsViewHolder extends BaseViewHolder<KingSongBean> {

    RoundAngelImageView iv_item_song;
    TextView tv_item_song_name;
    TextView tv_item_listen_song;
    TextView tv_item_song_scoer;
    TextView tv_item_song_zan;

    public KingerSongsViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        iv_item_song = $(R.id.iv_item_song);
        tv_item_song_name = $(R.id.tv_item_song_name);
        tv_item_listen_song = $(R.id.tv_item_listen_song);
        tv_item_song_scoer = $(R.id.tv_item_song_scoer);
        tv_item_song_zan = $(R.id.tv_item_song_zan);
    }

    @Override
    public void setData(final KingSongBean data) {
        super.setData(data);

        ImageLoaderUtils.displayPreviewImageByGlide(getContext(),data.cover,iv_item_song);
        tv_item_song_name.setText(data.sing_name);
        // Appends 分 to the score, so 95 shows as 95分.
        tv_item_song_scoer.setText(data.score+"分");
        tv_item_song_zan.setText(data.like_num);

    }
}
