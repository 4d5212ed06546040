/*
 * Row holder that shows a PracticeTypeBean's name in the right text view. Both views are looked up
 * once in the constructor.
 */
package com.alvolio.music.modules.practice.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.practice.beans.PracticeTypeBean;

public class PracticeTypeViewHolder extends BaseViewHolder<PracticeTypeBean> {
    public TextView tv_left;
    TextView tv_right;

    public PracticeTypeViewHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        tv_left = (TextView) $(R.id.tv_left);
        tv_right = (TextView) $(R.id.tv_right);
    }

    @Override
    public void setData(PracticeTypeBean data) {
        super.setData(data);
        // Only the row at adapter position 1 sets the left label, to the grade string. Other
        // positions leave tv_left as it already is.
        if (getAdapterPosition() == 1) {
            tv_left.setText(getContext().getResources().getString(R.string.grade));
        }
        tv_right.setText(data.name);
    }
}
