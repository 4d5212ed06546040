/*
 * Shows one thumbnail in a Fresco SimpleDraweeView by requesting a size-suffixed variant of the
 * bean's image URL.
 */
package com.alvolio.music.modules.archive.holders;

import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.modules.archive.beans.GrawUpImageBean;
import com.alvolio.music.utils.DisplayUtil;

public class GrawItemImageViewHolder extends BaseViewHolder<GrawUpImageBean> {
    SimpleDraweeView image = $(R.id.image);

    public GrawItemImageViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(GrawUpImageBean data) {
        super.setData(data);
        // The suffix is built from the two dp2px results; if they return 300 and 180, the request
        // becomes image + "_300x180.jpg".
        image.setImageURI(Uri.parse(data.image+"_"+ DisplayUtil.dp2px(getContext(),100)+"x"+ DisplayUtil.dp2px(getContext(),60)+".jpg"));
    }
}
