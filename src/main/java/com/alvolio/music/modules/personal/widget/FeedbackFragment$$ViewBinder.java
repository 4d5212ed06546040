/*
 * Connects FeedbackFragment's four view fields to the views with matching ids under source, and
 * clears them again. bind looks up each id and casts the view to the field's declared type. unbind
 * sets the same four fields back to null, so the fragment must not use them between unbind and the
 * next bind.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView stops binding with an error when the id is absent, and castView does
        // the same when the view is not of the field's type; the quoted string names the field in
        // that error.
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
        target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
        view = finder.findRequiredView(source, R.id.tv_done, "field 'tv_done'");
        target.tv_done = finder.castView(view, R.id.tv_done, "field 'tv_done'");
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
        target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    }

    @Override
    public void unbind(T target) {
        target.et_content = null;
        target.tv_count = null;
        target.tv_done = null;
        target.tv_version = null;
    }
}
