/*
 * Binds one row of a song leaderboard: rank number, a medal image for ranks 1 to 3, avatar, name,
 * score and school. The uid given to the constructor is compared with the row's student id, but
 * only for the item at adapter position 0, to pick that row's divider colour.
 */
package com.alvolio.music.modules.pk.holder;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.modules.pk.bean.SongBillInfoBean;
import com.alvolio.music.utils.ImageLoaderUtils;

public class SongBillInfoViewHolder extends BaseViewHolder<SongBillInfoBean> {
    TextView tv_item_singer_rank,tv_item_singer_name,tv_item_singer_score,tv_item_singer_school;
    ImageView iv_song_logo;
    CircleImageView photo;
    View v_line;
    /**
     * Id compared with m_student_id in the first row.
     */
    private int uid;
    public SongBillInfoViewHolder(ViewGroup parent, @LayoutRes int res,int uid) {
        super(parent, res);
        tv_item_singer_rank = $(R.id.tv_item_singer_rank);
        iv_song_logo = $(R.id.iv_song_logo);
        photo = $(R.id.photo);
        tv_item_singer_name = $(R.id.tv_item_singer_name);
        tv_item_singer_score = $(R.id.tv_item_singer_score);
        tv_item_singer_school = $(R.id.tv_item_singer_school);
        v_line = $(R.id.v_line);
        this.uid = uid;

    }

    @Override
    public void setData(SongBillInfoBean data) {
        super.setData(data);
        // Only position 0 is styled here: a red divider if that row belongs to uid, the normal
        // divider colour otherwise.
        if(getAdapterPosition() == 0){
            if(data.m_student_id == uid){
                v_line.setBackgroundColor(Color.parseColor("#ff7070"));
            }else{
                v_line.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.divider_color));
            }
        }

        // Ranks below 10 are padded with a leading zero, e.g. 7 becomes "07"; ranks below 4 are
        // drawn red and 4 to 9 black. From 10 on the number is shown as it is, in black.
        if (data.ranking < 10) {
            if(data.ranking < 4){
                tv_item_singer_rank.setTextColor(ContextCompat.getColor(getContext(),R.color.progress_red));
            }else {
                tv_item_singer_rank.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
            }
            tv_item_singer_rank.setText("0" + data.ranking);
        } else {

            tv_item_singer_rank.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
            tv_item_singer_rank.setText("" + data.ranking);
        }


        // Ranks 1, 2 and 3 each get their own medal image; any other rank hides the image so a
        // recycled row does not keep an old medal.
        switch (data.ranking) {
            case 1:
                iv_song_logo.setVisibility(View.VISIBLE);
                iv_song_logo.setBackgroundResource(R.mipmap.img_song_top_1);
                break;
            case 2:
                iv_song_logo.setVisibility(View.VISIBLE);
                iv_song_logo.setBackgroundResource(R.mipmap.img_song_top_2);
                break;
            case 3:
                iv_song_logo.setVisibility(View.VISIBLE);
                iv_song_logo.setBackgroundResource(R.mipmap.img_song_top_3);
                break;
            default:
                iv_song_logo.setVisibility(View.GONE);
                break;
        }

        ImageLoaderUtils.displayPhotoByGlide(getContext(),data.head_img,"0",photo);
        tv_item_singer_name.setText(data.name);
        // The score is followed by a separator, so the school text reads right after it.
        tv_item_singer_score.setText(data.score+"分 | ");
        tv_item_singer_school.setText(data.school_name);
    }


}
