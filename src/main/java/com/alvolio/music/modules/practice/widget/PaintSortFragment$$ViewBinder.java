/*
 * Binds six views of a PaintSortFragment target to their layout ids through ButterKnife's Finder,
 * then sets the same six fields back to null on unbind. The fragment can use these fields only
 * after bind has run, and after unbind they are null again.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PaintSortFragment$$ViewBinder<T extends PaintSortFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails, quoting the field description, when source has no view with this
        // id, so binding stops at the first id the layout lacks.
        view = finder.findRequiredView(source, R.id.gridview_sort, "field 'gridview_sort'");
        // castView casts the found view to the field's declared type; a view of the wrong type
        // fails with the same field description.
        target.gridview_sort = finder.castView(view, R.id.gridview_sort, "field 'gridview_sort'");
        view = finder.findRequiredView(source, R.id.analysis_gridview_sort, "field 'analysis_gridview_sort'");
        target.analysis_gridview_sort = finder.castView(view, R.id.analysis_gridview_sort, "field 'analysis_gridview_sort'");
        view = finder.findRequiredView(source, R.id.ll_answer, "field 'll_answer'");
        target.ll_answer = finder.castView(view, R.id.ll_answer, "field 'll_answer'");
        view = finder.findRequiredView(source, R.id.tv_answer, "field 'tv_answer'");
        target.tv_answer = finder.castView(view, R.id.tv_answer, "field 'tv_answer'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
        target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
        view = finder.findRequiredView(source, R.id.fl_sort, "field 'fl_sort'");
        target.fl_sort = finder.castView(view, R.id.fl_sort, "field 'fl_sort'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, so the target holds no view references once unbound.
        target.gridview_sort = null;
        target.analysis_gridview_sort = null;
        target.ll_answer = null;
        target.tv_answer = null;
        target.tv_right = null;
        target.fl_sort = null;
    }
}
