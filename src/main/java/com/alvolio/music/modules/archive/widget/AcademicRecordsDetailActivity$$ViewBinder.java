/*
 * Copies the detail screen's four views into the target's fields when bind runs and clears them
 * again in unbind, so the target can reach its list, two text views and divider only between those
 * two calls. Each lookup goes through findRequiredView, with a description string that names the
 * field being filled.
 */
package com.alvolio.music.modules.archive.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class AcademicRecordsDetailActivity$$ViewBinder<T extends AcademicRecordsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_acade_record_seme, "field 'tv_acade_record_seme'");
        target.tv_acade_record_seme = finder.castView(view, R.id.tv_acade_record_seme, "field 'tv_acade_record_seme'");
        view = finder.findRequiredView(source, R.id.tv_acade_record_total, "field 'tv_acade_record_total'");
        target.tv_acade_record_total = finder.castView(view, R.id.tv_acade_record_total, "field 'tv_acade_record_total'");
        // The divider is kept as a plain View, so it is assigned directly without a castView step.
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
    }

    @Override
    public void unbind(T target) {
        // Nulls the same four fields that bind set, so the target holds no view references after
        // unbinding.
        target.recyclerView = null;
        target.tv_acade_record_seme = null;
        target.tv_acade_record_total = null;
        target.line = null;
    }
}
