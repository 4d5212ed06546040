/*
 * Copies five views from the layout into the matching fields of an AcademicViewPagerActivity, and
 * clears them again. bind must run before the activity uses those fields.
 */
package com.alvolio.music.modules.archive.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alvolio.music.R;

import magicindicator.MagicIndicator;

public class AcademicViewPagerActivity$$ViewBinder<T extends AcademicViewPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tab_layout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.iv_fliter, "field 'iv_fliter'");
    target.iv_fliter = finder.castView(view, R.id.iv_fliter, "field 'iv_fliter'");
    view = finder.findRequiredView(source, R.id.rel_tool_bar, "field 'rel_tool_bar'");
    target.rel_tool_bar = finder.castView(view, R.id.rel_tool_bar, "field 'rel_tool_bar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field that bind set lets the views go with the layout.
    target.al_main = null;
    target.mTablayout = null;
    target.mViewPager = null;
    target.iv_fliter = null;
    target.rel_tool_bar = null;
  }
}
