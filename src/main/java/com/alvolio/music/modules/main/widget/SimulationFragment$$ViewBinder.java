/*
 * Binds the three view fields of SimulationFragment to the views with their ids in the given
 * source, and clears those fields again in unbind. Each field is found with findRequiredView and
 * then cast with castView to its declared type, and the quoted field name labels any error.
 */
package com.alvolio.music.modules.main.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;
import com.alvolio.music.common.views.GoldAndPowerLayout;
import com.alvolio.music.common.views.LongClickImageView;

public class SimulationFragment$$ViewBinder<T extends com.alvolio.music.modules.main.widget.SimulationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recyclerView_pk, "field 'recyclerView_pk'");
        target.recyclerView_pk = (EasyRecyclerView) finder.castView(view, R.id.recyclerView_pk, "field 'recyclerView_pk'");
        view = (View) finder.findRequiredView(source, R.id.iv_no_data, "field 'iv_no_data'");
        target.iv_no_data = (LongClickImageView) finder.castView(view, R.id.iv_no_data, "field 'iv_no_data'");
        view = (View) finder.findRequiredView(source, R.id.gold_power_layout, "field 'goldAndPowerLayout'");
        target.goldAndPowerLayout = (GoldAndPowerLayout) finder.castView(view, R.id.gold_power_layout, "field 'goldAndPowerLayout'");
    }

    /**
     * Nulls every bound field so the fragment holds no reference to a torn-down view tree, and
     * each must be bound again before use.
     */
    @Override
    public void unbind(T target) {
        target.recyclerView_pk = null;
        target.iv_no_data = null;
        target.goldAndPowerLayout = null;
    }
}
