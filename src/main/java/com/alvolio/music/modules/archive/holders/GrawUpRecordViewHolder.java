/*
 * Binds one GrawUpRecordBean to a list row: date, hour and an optional month header, optional
 * content text, a type label and icon derived from type and sub_type, and up to six images.
 * Holders are reused, so setData first hides every optional view and resets image heights, then
 * reveals only what the current record needs. A single image goes to image_one, while two to six
 * images fill image1 to image6 inside the containers ll1 to ll3. Tapping any image opens
 * ExamPreviewPopActivity with the whole list and the tapped index.
 */
package com.alvolio.music.modules.archive.holders;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.modules.archive.beans.GrawUpRecordBean;
import com.alvolio.music.modules.archive.widget.ExamPreviewPopActivity;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;

public class GrawUpRecordViewHolder extends BaseViewHolder<GrawUpRecordBean>{
    TextView text_day;
    TextView text_hour;
    TextView text_type;
    TextView text_content;
    ImageView image_type;
    SimpleDraweeView image_one;
    TextView text_month;
    LinearLayout ll_month;

    LinearLayout ll1;
    LinearLayout ll2;
    LinearLayout ll3;
    SimpleDraweeView image1;
    SimpleDraweeView image2;
    SimpleDraweeView image3;
    SimpleDraweeView image4;
    SimpleDraweeView image5;
    SimpleDraweeView image6;

    /**
     * Every view is looked up once here and cached, so repeated setData calls reuse the same
     * references.
     */
    public GrawUpRecordViewHolder(ViewGroup parent,@LayoutRes int res) {
        super(parent, res);
        text_day = (TextView) $(R.id.text_day);
        text_hour = (TextView) $(R.id.text_hour);
        text_type = (TextView) $(R.id.text_type);
        text_content = (TextView) $(R.id.text_content);
        image_type = (ImageView) $(R.id.image_type);
        image_one = (SimpleDraweeView) $(R.id.image_one);
        text_month = (TextView) $(R.id.text_month);
        ll_month = (LinearLayout) $(R.id.ll_month);

        ll1 = (LinearLayout) $(R.id.ll1);
        ll2 = (LinearLayout) $(R.id.ll2);
        ll3 = (LinearLayout) $(R.id.ll3);
        image1 = (SimpleDraweeView) $(R.id.image1);
        image2 = (SimpleDraweeView) $(R.id.image2);
        image3 = (SimpleDraweeView) $(R.id.image3);
        image4 = (SimpleDraweeView) $(R.id.image4);
        image5 = (SimpleDraweeView) $(R.id.image5);
        image6 = (SimpleDraweeView) $(R.id.image6);
    }

    @Override
    public void setData(final GrawUpRecordBean data) {
        super.setData(data);
        // The music icon is the default. It stays when sub_type matches neither MUSIC nor PAINT,
        // and it replaces a paint icon left by an earlier binding of this holder.
        image_type.setBackgroundResource(R.mipmap.image_time_point_music);
        text_day.setText(data.date);
        text_hour.setText(data.hour);
        if (data.showMonth) {
            ll_month.setVisibility(View.VISIBLE);
            text_month.setText(data.month);
        } else {
            ll_month.setVisibility(View.GONE);
        }

        // Hidden first so that a record with empty content does not leave the previous record's
        // text showing.
        text_content.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(data.content)) {
            text_content.setVisibility(View.VISIBLE);
            text_content.setText(data.content);
        }

        // The label is the type prefix followed by the sub_type name: type 1 with MUSIC gives
        // "艺术欣赏-音乐". An unknown type leaves only the sub_type part, and an unknown sub_type leaves
        // only the prefix.
        StringBuilder type = new StringBuilder();
        if (data.type == 1) {
            type.append("艺术欣赏-");
        } else if (data.type == 2) {
            type.append("艺术特长-");
        }
        if (data.sub_type == GrawUpRecordBean.MUSIC) {
            image_type.setBackgroundResource(R.mipmap.image_time_point_music);
            type.append("音乐");
        } else if (data.sub_type == GrawUpRecordBean.PAINT) {
            image_type.setBackgroundResource(R.mipmap.image_time_point_paint);
            type.append("美术");
        }
        text_type.setText(type.toString());

        // Every container and image slot is reset before a layout is chosen, so a holder last
        // bound to more images shows no leftover pictures.
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);

        image1.setVisibility(View.GONE);
        image2.setVisibility(View.GONE);
        image3.setVisibility(View.GONE);
        image4.setVisibility(View.GONE);
        image5.setVisibility(View.GONE);
        image6.setVisibility(View.GONE);
        image_one.setVisibility(View.GONE);

        // Sizes above six match no case below, so the grid stays hidden and image_one stays hidden
        // too.
        if (data.image_list.size() > 1) {

            image_one.setVisibility(View.GONE);
            // Only the two-image case sets these heights to image_h2. Restoring image_h here keeps
            // a reused holder from carrying image_h2 into the three-to-six layouts.
            image1.getLayoutParams().height = (int)getContext().getResources().getDimension(R.dimen.image_h);
            image2.getLayoutParams().height = (int)getContext().getResources().getDimension(R.dimen.image_h);

            switch (data.image_list.size()) {
                // Two images use only ll1, with both slots resized to image_h2.
                case 2:
                    ll1.setVisibility(View.VISIBLE);
                    image1.getLayoutParams().height = (int)getContext().getResources().getDimension(R.dimen.image_h2);
                    image2.getLayoutParams().height = (int)getContext().getResources().getDimension(R.dimen.image_h2);
                    showImag(image1, data.image_list.get(0));
                    showImag(image2, data.image_list.get(1));
                    break;
                // Three or four images reveal ll1 and ll2, and five or six reveal all three
                // containers. Slots past the image count stay hidden from the reset above.
                case 3:
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    showImag(image1, data.image_list.get(0));
                    showImag(image2, data.image_list.get(1));
                    showImag(image3, data.image_list.get(2));
                    break;
                case 4:
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    showImag(image1, data.image_list.get(0));
                    showImag(image2, data.image_list.get(1));
                    showImag(image3, data.image_list.get(2));
                    showImag(image4, data.image_list.get(3));
                    break;
                case 5:
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    ll3.setVisibility(View.VISIBLE);
                    showImag(image1, data.image_list.get(0));
                    showImag(image2, data.image_list.get(1));
                    showImag(image3, data.image_list.get(2));
                    showImag(image4, data.image_list.get(3));
                    showImag(image5, data.image_list.get(4));
                    break;
                case 6:
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    ll3.setVisibility(View.VISIBLE);
                    showImag(image1, data.image_list.get(0));
                    showImag(image2, data.image_list.get(1));
                    showImag(image3, data.image_list.get(2));
                    showImag(image4, data.image_list.get(3));
                    showImag(image5, data.image_list.get(4));
                    showImag(image6, data.image_list.get(5));
                    break;
            }


        } else if (data.image_list.size() == 1) {
            image_one.setVisibility(View.VISIBLE);
            // The extension check ignores case, so "a.gif" and "A.GIF" both take the Glide path.
            if (data.image_list.get(0).toUpperCase().endsWith(".GIF")) {
                ImageLoaderUtils.displayImageByGlide2(getContext(), data.image_list.get(0), image_one);
            } else {
                // Other single images go through setImageURI with a size suffix instead of the
                // helper showImag uses. If dp2px returns 600, "pic.png" becomes
                // "pic.png_600x600.jpg".
                image_one.setImageURI(Uri.parse(data.image_list.get(0)+"_"+DisplayUtil.dp2px(getContext(),300)+"x"+ DisplayUtil.dp2px(getContext(),300)+".jpg"));
            }
        } else {
            image_one.setVisibility(View.GONE);
        }

        // Listeners are attached to all seven image views on every bind, hidden ones included.
        // Each captures this bind's data, so a tap opens the list of the record bound last.
        image_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPop(data, 0);
            }
        });

        // image_one and image1 both map to index 0, and image2 to image6 map to indexes 1 to 5,
        // matching the order in which image_list fills the slots.
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPop(data, 0);
            }
        });
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPop(data, 1);
            }
        });
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPop(data, 2);
            }
        });
        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPop(data, 3);
            }
        });
        image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPop(data, 4);
            }
        });
        image6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPop(data, 5);
            }
        });

    }

    /**
     * The full image list goes under "sheetList" and the starting index under "position", inside a
     * Bundle stored as the "bundle" extra; the preview activity reads them from there.
     */
    private void gotoPop(GrawUpRecordBean data, int position) {
        Intent intent = new Intent(getContext(), ExamPreviewPopActivity.class);
        Bundle b = new Bundle();
        b.putStringArrayList("sheetList", (ArrayList) data.image_list);
        b.putInt("position", position);
        intent.putExtra("bundle", b);
        getContext().startActivity(intent);
    }

    /**
     * Makes the slot visible and loads through the Glide helper in both branches. Only the URL
     * differs, and GIFs are requested as they are.
     */
    public void showImag(SimpleDraweeView view, String url) {
        view.setVisibility(View.VISIBLE);
        if (url.toUpperCase().endsWith(".GIF")) {
            ImageLoaderUtils.displayImageByGlide2(getContext(), url, view);
        } else {
            // Non-GIF images are loaded with a "_<width>x<height>.jpg" size suffix
            ImageLoaderUtils.displayImageByGlide2(getContext(), url+"_"+DisplayUtil.dp2px(getContext(),300)+"x"+ DisplayUtil.dp2px(getContext(),300)+".jpg", view);
        }
    }
}
