/*
 * Connects PrimaryPracticeActivity's mTablayout and mViewPager fields to the tab_layout and
 * viewpager views, and sets both back to null on unbind.
 */
package com.alvolio.music.modules.practice.widget;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PrimaryPracticeActivity$$ViewBinder<T extends com.alvolio.music.modules.practice.widget.PrimaryPracticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding with the given field description if the layout has no such
    // view, and the same applies to the pager below.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tab_layout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  /**
   * Clearing both fields drops the activity's references to the layout views.
   */
  @Override public void unbind(T target) {
    target.mTablayout = null;
    target.mViewPager = null;
  }
}
