/*
 * Binds the fragment's recyclerView field to the view with id recyclerView when bind runs, casting
 * it to EasyRecyclerView, and sets the field back to null in unbind so the fragment no longer
 * holds the view.
 */
package com.alvolio.music.modules.performance.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class ReviewRecordFragment$$ViewBinder<T extends ReviewRecordFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A required lookup fails during bind if the layout has no view with this id, so the field
        // is never left null after a successful bind.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (EasyRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
