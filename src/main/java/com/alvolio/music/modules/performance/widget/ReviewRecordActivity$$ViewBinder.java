/*
 * Looks up six views of a ReviewRecordActivity by id, assigns them to its fields, and sets all six
 * back to null on unbind.
 */
package com.alvolio.music.modules.performance.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

import magicindicator.MagicIndicator;

public class ReviewRecordActivity$$ViewBinder<T extends ReviewRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView throws if its id is absent from the layout, so binding stops at
        // the first missing view.
        view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
        target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTablayout'");
        target.mTablayout = finder.castView(view, R.id.tab_layout, "field 'mTablayout'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
        // parent and rl_check_date are plain View fields, so they take the found view without
        // castView.
        view = finder.findRequiredView(source, R.id.kao_shi_parent, "field 'parent'");
        target.parent = view;
        view = finder.findRequiredView(source, R.id.rl_check_date, "field 'rl_check_date'");
        target.rl_check_date = view;
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
        target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field after unbind leaves the activity holding no references to the old
        // views.
        target.al_main = null;
        target.mTablayout = null;
        target.mViewPager = null;
        target.parent = null;
        target.rl_check_date = null;
        target.toolbar_title = null;
    }
}
