/*
 * Binds HomeTaskActivity's four view fields to views found by id, and clears them again. bind
 * looks up each id in source through the finder and casts the view to the field's declared type.
 * unbind sets the same four fields back to null, so the activity no longer holds those views.
 */
package com.alvolio.music.modules.main.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alvolio.music.R;
import com.alvolio.music.common.views.SuperExpandableListView;

@SuppressWarnings("unused")
public class HomeTaskActivity$$ViewBinder<T extends HomeTaskActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout without one of these ids fails here instead of
        // leaving a null field. The quoted text names the field in that failure.
        view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
        target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
        target.refresh_layout = finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
        view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
        target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
        view = finder.findRequiredView(source, R.id.selv_home_task, "field 'selv_home_task'");
        target.selv_home_task = finder.castView(view, R.id.selv_home_task, "field 'selv_home_task'");
    }

    @Override
    public void unbind(T target) {
        target.al_main = null;
        target.refresh_layout = null;
        target.scrollview = null;
        target.selv_home_task = null;
    }
}
