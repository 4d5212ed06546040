/*
 * Sizes and colours one square of a colour grid. The coloured square and its white overlay are
 * lump_width px on each side, and the tip view is 4 dp larger. The overlay appears on the odd
 * square, and the tip appears when show_error is set.
 */
package com.alvolio.music.modules.pk.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.ColorLumpBean;
import com.alvolio.music.utils.DisplayUtil;

public class ColorLunpViewHolder extends BaseViewHolder<ColorLumpBean> {

    public int lump_width;
    public View lump_color_view;
    public View white_color_view;
    public View tip_view;
    public ColorLunpViewHolder(ViewGroup parent, int res, int lump_width) {
        super(parent, res);

        this.lump_width = lump_width;
        this.lump_color_view = $(R.id.lump_color_view);
        this.white_color_view = $(R.id.white_color_view);
        this.tip_view = $(R.id.tip_view);
    }

    @Override
    public void setData(final ColorLumpBean data) {
        super.setData(data);

        lump_color_view.getLayoutParams().height = lump_width;
        lump_color_view.getLayoutParams().width = lump_width;
        white_color_view.getLayoutParams().height = lump_width;
        white_color_view.getLayoutParams().width = lump_width;
        // Adds 4 dp to the side: if dp2px gives 8 px, a 100 px square gets a 108 px tip.
        tip_view.getLayoutParams().height = (lump_width + DisplayUtil.dp2px(getContext(),4));
        tip_view.getLayoutParams().width = (lump_width + DisplayUtil.dp2px(getContext(),4));

        // parseColor throws IllegalArgumentException for a colour string it cannot read.
        lump_color_view.setBackgroundColor(Color.parseColor(data.lump_color));
        if (data.dif_color){
            white_color_view.setVisibility(View.VISIBLE);
            // The white overlay lightens the base colour: dif_lump_alpha 0.2 gives overlay alpha
            // 0.8, so a smaller value makes the odd square stand out more.
            white_color_view.setAlpha(1.0f - data.dif_lump_alpha);
        }else {
            white_color_view.setVisibility(View.GONE);
        }

        if (data.show_error){
            tip_view.setVisibility(View.VISIBLE);
        }else {
            tip_view.setVisibility(View.GONE);
        }

    }
}
