/*
 * Connects the GrowUpBillViewPagerActivity fields to views from its layout. bind looks up each id
 * in source as a required view, casts it to the field's type and assigns it; the quoted field name
 * is used only to describe a lookup or cast failure. unbind sets the same five fields back to null
 * so the activity stops holding the views. The fields are assigned directly, so they must not be
 * private in the activity.
 */
package com.alvolio.music.modules.myHomeWork.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alvolio.music.R;

import magicindicator.MagicIndicator;

public class GrowUpBillViewPagerActivity$$ViewBinder<T extends com.alvolio.music.modules.myHomeWork.widget.GrowUpBillViewPagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
        target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTablayout'");
        target.mTablayout = finder.castView(view, R.id.tab_layout, "field 'mTablayout'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.iv_tip, "field 'iv_tip'");
        target.iv_tip = finder.castView(view, R.id.iv_tip, "field 'iv_tip'");
        view = finder.findRequiredView(source, R.id.rel_tool_bar, "field 'rel_tool_bar'");
        target.rel_tool_bar = finder.castView(view, R.id.rel_tool_bar, "field 'rel_tool_bar'");
    }

    @Override
    public void unbind(T target) {
        // Sets every reference that bind assigned to null, including the pager and the tab strip.
        target.al_main = null;
        target.mTablayout = null;
        target.mViewPager = null;
        target.iv_tip = null;
        target.rel_tool_bar = null;
    }
}
