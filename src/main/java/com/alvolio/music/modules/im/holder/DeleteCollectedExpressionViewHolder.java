/*
 * Renders one collected sticker in a delete-selection grid: it shows the sticker image and a
 * checkbox, and keeps the bean's checked flag in step with the box. On each bind, setData first
 * detaches the old checkbox listener and then restores the box from the bean. Only after that does
 * it attach new listeners, so restoring the box never writes back into the bean. Tapping the image
 * forwards to the checkbox, so both targets toggle the same selection.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.CollectExpressionBean;
import com.alvolio.music.utils.StringUtils;

public class DeleteCollectedExpressionViewHolder extends BaseViewHolder<CollectExpressionBean.IdsBean> {

    ImageView image_collected_expression;
    CheckBox cb_delete;


    public DeleteCollectedExpressionViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        image_collected_expression = $(R.id.image_collected_expression);
        cb_delete = $(R.id.cb_delete);
    }

    @Override
    public void setData(final CollectExpressionBean.IdsBean data) {
        super.setData(data);
        //解除上一次绑定的监听，避免复用时改动旧数据
        cb_delete.setOnCheckedChangeListener(null);
        // The bean stores selection as an int: 0 means unchecked and any other value means
        // checked.
        if (data.getChecked() == 0)
            cb_delete.setChecked(false);
        else
            cb_delete.setChecked(true);
        // With an empty URL no image is loaded and no listeners are attached, so the checkbox
        // keeps the null listener set above.
        if (!StringUtils.isEmpty(data.getUrl())) {
            // The test is a case-insensitive substring match, so "gif" anywhere in the URL, not
            // just the extension, takes this branch. The URL is loaded unchanged, and asBitmap
            // shows it as a still image.
            if (data.getUrl().toLowerCase().contains("gif")) {
                Glide.with(getContext())
                        .load(data.getUrl())
                        .asBitmap()
                        .dontAnimate() //防止gif播放
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon_chat_picture_default)
                        .into(image_collected_expression);
            } else {
                // Other images get a size suffix built from width and height. For example, url
                // "x", w 120 and h 80 load "x_120x80.jpg".
                Glide.with(getContext())
                        .load(data.getUrl() + "_" + data.getW() + "x" + data.getH() + ".jpg")
                        .asBitmap()
                        .dontAnimate() //防止gif播放
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon_chat_picture_default)
                        .into(image_collected_expression);
            }
            image_collected_expression.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performClick toggles the box and fires its change listener, so a tap on the
                    // image updates the bean exactly as a tap on the box does.
                    cb_delete.performClick();
                }
            });
            cb_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writing 1 or 0 back into the bean lets the selection survive recycling,
                    // because the next bind reads it back into the box.
                    if (isChecked)
                        data.setChecked(1);
                    else
                        data.setChecked(0);
                }
            });
        }
    }
}
