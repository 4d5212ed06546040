/*
 * Binds one cell of a four-column image grid. When the bean's del flag is set, the cell shows the
 * loaded image with a delete badge; otherwise it shows an add-image placeholder. A video marker
 * appears for media type 2. The cell size is recomputed from the screen width on every bind.
 * Clicks post ImageDelEvent, ImageClickEvent or AddImageClickEvent on the shared bus, and
 * subscribers make the list changes.
 */
package com.alvolio.music.modules.archive.holders;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.event.AddImageClickEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ImageClickEvent;
import com.alvolio.music.event.ImageDelEvent;
import com.alvolio.music.modules.archive.beans.ImageBean;
import com.alvolio.music.utils.DisplayUtil;

public class ImageViewHolder extends BaseViewHolder<ImageBean> {

    ImageView image = $(R.id.image);
    ImageView video = $(R.id.video);
    ImageView image_del = $(R.id.image_del);
    RelativeLayout rel_image = $(R.id.rel_image);
    RelativeLayout rel_grow_up_media = $(R.id.rel_grow_up_media);

    public ImageViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(final ImageBean data) {
        super.setData(data);
        // Screen width minus 30dp of margin and four 4dp gaps, divided by four. At 1080px and
        // density 3: (1080 - 90 - 48) / 4 = 235px square.
        int imageW = (DisplayUtil.getWidthInPx(getContext()) - DisplayUtil.dp2px(getContext(), 30) - DisplayUtil.dp2px(getContext(), 4) * 4) / 4;
        LinearLayout.LayoutParams relParams = (LinearLayout.LayoutParams) rel_image.getLayoutParams();
        relParams.width = imageW;
        relParams.height = imageW;
        rel_image.setLayoutParams(relParams);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel_grow_up_media.getLayoutParams();
        // The inner media area is 10dp smaller than the cell on each axis; at density 3 that gives
        // 235 - 30 = 205px.
        params.width = imageW - DisplayUtil.dp2px(getContext(), 10);
        params.height = imageW - DisplayUtil.dp2px(getContext(), 10);
        rel_grow_up_media.setLayoutParams(params);

        // Background and drawable are cleared first so a recycled cell doesn't keep the previous
        // image or placeholder; each branch then sets only what it needs.
        image.setBackgroundResource(0);
        image.setImageDrawable(null);
        if (data.del) {
            Glide.with(getContext())
                    .load(data.image_path)
                    .asBitmap()
                    .into(image);
            image_del.setVisibility(View.VISIBLE);
        } else {
            image.setBackgroundResource(R.drawable.selector_grow_add_image);
            image_del.setVisibility(View.GONE);
        }
        // Media type 2 marks a video, and only that value shows the overlay.
        if (data.getMedie_type() == 2) {
            video.setVisibility(View.VISIBLE);
        } else {
            video.setVisibility(View.GONE);
        }

        image_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the click happens, not at bind time, so the
                // posted position follows any later moves in the list.
                BusProvider.getBusInstance().post(new ImageDelEvent(data, getAdapterPosition()));
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.del) {//查看大图
                    BusProvider.getBusInstance().post(new ImageClickEvent(data, getAdapterPosition(), image));
                } else {//新增
                    BusProvider.getBusInstance().post(new AddImageClickEvent());
                }
            }
        });
    }


}
