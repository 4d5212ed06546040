/*
 * Connects SimulationActivity to its layout through ButterKnife: bind finds the required
 * R.id.recyclerView view in source, casts it to EasyRecyclerView and stores it in recyclerView,
 * and unbind sets that field back to null.
 */
package com.alvolio.music.modules.simulation.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class SimulationActivity$$ViewBinder<T extends SimulationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (EasyRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
