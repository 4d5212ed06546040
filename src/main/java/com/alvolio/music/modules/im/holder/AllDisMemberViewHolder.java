/*
 * Binds one discussion-group member row with the display name from StringUtils.getDisMemberName
 * and an avatar chosen by head image and sex; the secondary text line is always hidden.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

public class AllDisMemberViewHolder extends BaseViewHolder<DiscussionMemberBean> {
    TextView tv_name;
    TextView catalog;
    SimpleDraweeView sdv_head;
    TextView tv_content;

    public AllDisMemberViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        tv_name=$(R.id.tv_name);
        catalog=$(R.id.catalog);
        tv_content=$(R.id.tv_content);
        sdv_head=$(R.id.sdv_head);
    }

    @Override
    public void setData(DiscussionMemberBean data) {
        super.setData(data);
        // Marks the holder as not recyclable, so the RecyclerView will not reuse its views while
        // this flag is set.
        setIsRecyclable(false);
        tv_content.setVisibility(View.GONE);
        tv_name.setText(StringUtils.getDisMemberName(data));
        // Sex is passed as a String, for example 1 becomes "1", to match what displayBySex takes.
        ImageLoaderUtils.displayBySex(getContext(),sdv_head,data.head_img,String.valueOf(data.sex));
    }
}
