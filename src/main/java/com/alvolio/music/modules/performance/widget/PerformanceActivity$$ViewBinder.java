/*
 * Binds the app bar, tab layout and view pager of PerformanceActivity by resource ID, casting each
 * view to its field's type. The IDs tab_layout and viewpager map to the fields mTablayout and
 * mViewPager, which is why the description strings name the fields. Unbind nulls all three fields
 * again.
 */
package com.alvolio.music.modules.performance.widget;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PerformanceActivity$$ViewBinder<T extends com.alvolio.music.modules.performance.widget.PerformanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTablayout'");
    target.mTablayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'mTablayout'");
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.al_main = null;
    target.mTablayout = null;
    target.mViewPager = null;
  }
}
