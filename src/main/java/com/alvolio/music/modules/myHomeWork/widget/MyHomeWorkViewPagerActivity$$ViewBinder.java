/*
 * Binds MyHomeWorkViewPagerActivity's five view fields to views in a layout. bind looks up each
 * required id in source and casts the view into its field, and unbind sets the same five fields
 * back to null. No click listeners are attached here.
 */
package com.alvolio.music.modules.myHomeWork.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alvolio.music.R;

import magicindicator.MagicIndicator;

public class MyHomeWorkViewPagerActivity$$ViewBinder<T extends com.alvolio.music.modules.myHomeWork.widget.MyHomeWorkViewPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.<AppBarLayout>castView(view, R.id.al_main, "field 'al_main'");
    // lin_home_word_parent is stored as a plain View without a cast, since the activity uses it
    // only as the popup anchor.
    view = finder.findRequiredView(source, R.id.lin_home_word_parent, "field 'parent'");
    target.parent = view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTablayout'");
    target.mTablayout = finder.<MagicIndicator>castView(view, R.id.tab_layout, "field 'mTablayout'");
    // Each description string names its field, and the finder uses it when reporting a missing
    // view.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.<ViewPager>castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.rl_check_date, "field 'rl_check_date'");
    target.rl_check_date = finder.<RelativeLayout>castView(view, R.id.rl_check_date, "field 'rl_check_date'");
  }

  @Override public void unbind(T target) {
    target.al_main = null;
    target.parent = null;
    target.mTablayout = null;
    target.mViewPager = null;
    target.rl_check_date = null;
  }
}
