/*
 * Binds the fragment's recyclerView_discussion field to the view with id recyclerView_discussion
 * inside source, failing if that view is absent, and unbind sets the field back to null so the
 * fragment drops the view.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class DiscussionFragment$$ViewBinder<T extends DiscussionFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView_discussion, "field 'recyclerView_discussion'");
        target.recyclerView_discussion = finder.castView(view, R.id.recyclerView_discussion, "field 'recyclerView_discussion'");
    }

    @Override public void unbind(T target) {
        target.recyclerView_discussion = null;
    }
}
