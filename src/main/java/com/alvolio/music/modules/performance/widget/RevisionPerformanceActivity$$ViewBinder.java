/*
 * Fills RevisionPerformanceActivity's al_main and toolbar_title fields from the views with
 * matching ids, looking each one up as required and casting it to AppBarLayout or TextView, and
 * sets both back to null in unbind.
 */
package com.alvolio.music.modules.performance.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class RevisionPerformanceActivity$$ViewBinder<T extends RevisionPerformanceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A required lookup fails during bind if the layout has no view with this id, instead of
        // leaving the field null.
        view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
        target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");

        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
        target.toolbar_title = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    }

    @Override
    public void unbind(T target) {
        target.al_main = null;
        target.toolbar_title = null;
    }
}
