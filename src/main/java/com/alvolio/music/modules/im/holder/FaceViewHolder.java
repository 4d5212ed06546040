/*
 * Binds one emoji cell from a FaceBean. The bean's index is used directly as a drawable resource
 * id, and -1 marks a slot whose whole cell is hidden.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.FaceBean;

public class FaceViewHolder extends BaseViewHolder<FaceBean> {
    ImageView iv_face;

    public FaceViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        iv_face = $(R.id.iv_face);
    }

    @Override
    public void setData(FaceBean data) {
        super.setData(data);
        // The item view's visibility is set on both paths, so a recycled cell that was hidden
        // becomes visible again when it gets a real face.
        if (data.index != -1) {
            itemView.setVisibility(View.VISIBLE);
            iv_face.setImageResource(data.index);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }
}
