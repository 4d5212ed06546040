/*
 * Binds one puzzle game card: a thumbnail loaded through Glide with loading and failure
 * placeholders, plus the name, author, difficulty rating, subject label and a closed overlay. Its
 * two buttons pass the bound item and the current adapter position to an OnButtonClickListener,
 * one for details and one for starting the game.
 */
package com.alvolio.music.modules.pk.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.RatingView;
import com.alvolio.music.modules.pk.bean.PuzzleBean;
import com.alvolio.music.utils.ImageLoaderUtils;

public class PuzzleListViewHolder extends BaseViewHolder<PuzzleBean.PuzzleGameInfo> {

    /**
     * Public and replaceable through setOnButtonClickListener, and the click handlers read it at
     * tap time.
     */
    public OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        public void onDetailItemClick(PuzzleBean.PuzzleGameInfo data, int pos);

        public void onStartItemClick(PuzzleBean.PuzzleGameInfo data, int pos);
    }
    Context context;
    ImageView puzzleImage;
    ImageView puzzleImageClosed;
    TextView draw_name;
    TextView draw_auther;
    RatingView puzzleLevel;
    TextView puzzle_rate;
    TextView draw_cate;
    TextView draw_detail;
    TextView startGame;

    public PuzzleListViewHolder(Context context, OnButtonClickListener listener, ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        this.context = context;
        this.onButtonClickListener = listener;
        puzzleImage = (ImageView) $(R.id.img_item_puzzle);
        puzzleImageClosed = (ImageView) $(R.id.img_item_puzzle_closed);
        draw_name = (TextView) $(R.id.tv_item_puzzle_name);
        draw_auther = (TextView) $(R.id.tv_item_puzzle_auther);
        puzzleLevel = (RatingView) $(R.id.rat_item_puzzle_level);
        puzzle_rate = (TextView) $(R.id.tv_item_puzzle_rate);
        draw_cate = (TextView) $(R.id.tv_item_puzzle_cate);
        draw_detail = (TextView) $(R.id.tv_item_puzzle_detail);
        startGame = (TextView) $(R.id.tv_item_puzzle_start);
    }

    @Override
    public void setData(final PuzzleBean.PuzzleGameInfo data) {
        super.setData(data);
        ImageLoaderUtils.displayPlaceholderImageByGlide(getContext(), data.getThumb_img(), puzzleImage, R.mipmap.image_loading_new, R.mipmap.image_load_failure_new);
        draw_name.setText(data.getName());
        draw_auther.setText("作者: "+data.getAuthor());
        puzzleLevel.setRating(data.getDifficult());

        // Only stype "2" gets the art label. Every other value falls back to the music label.
        if (data.getStype().equals("2")) {
            draw_cate.setText("科目: 美术");
        } else {
            draw_cate.setText("科目: 音乐");
        }
        // is_pass "2" shows the closed overlay on the thumbnail. Every other value hides it, which
        // also clears the overlay on a recycled card.
        if (data.getIs_pass().equals("2")){
            puzzleImageClosed.setVisibility(View.VISIBLE);
        }else {
            puzzleImageClosed.setVisibility(View.GONE);
        }

        // Both listeners are replaced on each bind and capture this bind's data, so a tap reports
        // the item currently shown. The position is read at tap time.
        draw_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onDetailItemClick(data,getAdapterPosition());
            }
        });

        startGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onStartItemClick(data,getAdapterPosition());
            }
        });

    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
