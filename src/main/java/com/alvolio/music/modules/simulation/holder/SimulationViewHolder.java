/*
 * Binds one practice option row: for adapter positions 1 and 2 the left label is replaced from
 * string resources, and the right text shows the bean's name when it is present.
 */
package com.alvolio.music.modules.simulation.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.simulation.beans.PracticeTypeBean;
import com.alvolio.music.utils.StringUtils;

public class SimulationViewHolder extends BaseViewHolder<PracticeTypeBean> {

    public TextView tv_left = $(R.id.tv_left);
    TextView tv_right = $(R.id.tv_right);

    public SimulationViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);

    }

    @Override
    public void setData(PracticeTypeBean data) {
        super.setData(data);
        // Other positions, including 0, keep whatever tv_left already shows.
        if (getAdapterPosition() == 1) {
            tv_left.setText(getContext().getResources().getString(R.string.grade));
        }
        if (getAdapterPosition() == 2) {
            tv_left.setText(getContext().getResources().getString(R.string.practice_resource));
        }
        // A negative count or an empty name leaves tv_right unchanged.
        if (data.count >= 0 && !StringUtils.isEmpty(data.name)) {
            tv_right.setText(data.name);
        }

    }
}
