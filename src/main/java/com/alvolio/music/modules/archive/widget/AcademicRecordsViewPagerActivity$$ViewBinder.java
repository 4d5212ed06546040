/*
 * Binds the pager screen's app bar, tab indicator and view pager into the target's fields, and
 * nulls them in unbind. For the tab indicator and the pager, the field names given in the
 * descriptions differ from the view ids.
 */
package com.alvolio.music.modules.archive.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

import magicindicator.MagicIndicator;

public class AcademicRecordsViewPagerActivity$$ViewBinder<T extends AcademicRecordsViewPagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
        target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTablayout'");
        target.mTablayout = finder.castView(view, R.id.tab_layout, "field 'mTablayout'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.al_main = null;
        target.mTablayout = null;
        target.mViewPager = null;
    }
}
