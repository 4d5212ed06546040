/*
 * Binds one cell of the static face grid, sizing it from the stored soft keyboard height and
 * showing either a face image or the delete key.
 */
package com.alvolio.music.modules.im.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.FaceBean;
import com.alvolio.music.utils.DisplayUtil;

public class StaticFaceViewHolder extends BaseViewHolder<FaceBean> {
    ImageView iv_face = $(R.id.iv_face);
    ImageView iv_face_delete = $(R.id.iv_face_delete);
    RelativeLayout rl_item = $(R.id.rl_item);

    public StaticFaceViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(FaceBean data) {
        super.setData(data);
        // The height falls back to 250dp when "soft_input_height" was never saved. The cell height
        // is (h - 50dp) / 3 pixels, so three rows share that space; at density 2 with the default
        // this gives (500 - 100) / 3 = 133px.
        int h = getContext().
                getSharedPreferences("soft_input_height", Context.MODE_PRIVATE)
                .getInt("soft_input_height", DisplayUtil.dp2px(getContext(), 250));
        rl_item.getLayoutParams().height = (h - DisplayUtil.dp2px(getContext(), 50)) / 3;
        // Visibility is set on every bind, so a recycled cell never keeps a hidden state.
        itemView.setVisibility(View.VISIBLE);
        // An index of -1 marks the delete cell; any other index is passed straight to
        // setImageResource as a drawable id.
        if (data.index == -1) {
            iv_face_delete.setVisibility(View.VISIBLE);
        } else {
            iv_face.setImageResource(data.index);
            iv_face_delete.setVisibility(View.GONE);
        }
    }
}
