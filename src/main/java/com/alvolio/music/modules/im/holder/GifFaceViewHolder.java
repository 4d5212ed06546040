/*
 * Binds one animated sticker cell in the sticker panel. The cell's height is sized from the saved
 * soft-keyboard height so that two rows fill the panel. The cell shows the sticker's file name and
 * the first frame of its GIF as a still image.
 */
package com.alvolio.music.modules.im.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.GifFaceBean;
import com.alvolio.music.utils.DisplayUtil;

public class GifFaceViewHolder extends BaseViewHolder<GifFaceBean> {

    ImageView iv_face;
    TextView text_face_name;
    RelativeLayout rl_item;

    public GifFaceViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        iv_face = $(R.id.iv_face);
        text_face_name = $(R.id.text_face_name);
        rl_item = $(R.id.rl_item);
    }

    @Override
    public void setData(GifFaceBean data) {
        super.setData(data);
        // Both the preferences file and the key are named "soft_input_height". If nothing is
        // stored, the default is 250dp converted to pixels.
        SharedPreferences sp = getContext().getSharedPreferences("soft_input_height",
                Context.MODE_PRIVATE);
        int softInputHeight = sp.getInt("soft_input_height", DisplayUtil.dp2px(getContext(), 250));  //软键盘高度，默认250dp
        //减去50dp后分成两行
        rl_item.getLayoutParams().height = (softInputHeight  - DisplayUtil.dp2px(getContext(),50)) / 2 ;
        text_face_name.setText(data.getFileName());
        // Only frame 0 is drawn as a bitmap, so the cell shows a still picture rather than an
        // animation.
        iv_face.setImageBitmap(data.getGifDrawable().seekToFrameAndGet(0));
    }
}
