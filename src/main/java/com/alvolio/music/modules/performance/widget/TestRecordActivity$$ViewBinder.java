/*
 * Sets five of TestRecordActivity's view fields from the layout in bind, each through a required
 * lookup, and sets every one of them to null in unbind so the activity drops its view references.
 * The app bar, tab indicator and pager are cast to their own types.
 */
package com.alvolio.music.modules.performance.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

import magicindicator.MagicIndicator;

public class TestRecordActivity$$ViewBinder<T extends TestRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
        target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");

        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTablayout'");
        target.mTablayout = (MagicIndicator) finder.castView(view, R.id.tab_layout, "field 'mTablayout'");

        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");

        // No cast is needed here: parent and rl_check_date are declared as plain View, so the
        // found view is assigned directly.
        view = finder.findRequiredView(source, R.id.kao_shi_parent, "field 'parent'");
        target.parent = view;

        view = finder.findRequiredView(source, R.id.rl_check_date, "field 'rl_check_date'");
        target.rl_check_date = view;
    }

    @Override
    public void unbind(T target) {
        target.al_main = null;
        target.mTablayout = null;
        target.mViewPager = null;
        target.parent = null;
        target.rl_check_date = null;
    }
}
