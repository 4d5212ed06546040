/*
 * Row holder that finds tv_content in the inflated layout and shows a PracticeBean's content in
 * it.
 */
package com.alvolio.music.modules.myLibrary.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.utils.StringUtils;

public class CollectionViewHolder extends BaseViewHolder<PracticeBean> {
    TextView tv_content;

    public CollectionViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        // $ looks the view up inside this row's own layout, so the layout must contain tv_content.
        tv_content=$(R.id.tv_content);
    }

    @Override
    public void setData(PracticeBean data) {
        super.setData(data);
        // The content goes through StringUtils.dealImg before it is shown, not straight into the
        // TextView.
        tv_content.setText(StringUtils.dealImg(data.content));
    }
}
