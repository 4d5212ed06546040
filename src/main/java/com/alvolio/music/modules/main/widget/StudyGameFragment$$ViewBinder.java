/*
 * Wires the views of a StudyGameFragment layout into that fragment's fields and clears them again,
 * using ButterKnife's ViewBinder contract. bind looks up each view by resource ID in the given
 * source, checks its type and stores it on the target, while unbind sets the same ten fields to
 * null. The fields hold views only between the two calls, so the fragment must call bind before it
 * uses them.
 */
package com.alvolio.music.modules.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lanlelix.MyRecycleView;
import com.alvolio.music.R;
import com.alvolio.music.common.views.MyScrollView2;
import com.alvolio.music.common.views.NewGoldAndPowerLayout;

/**
 * T is bounded by StudyGameFragment so the binder can assign its fields directly, which means
 * those fields must be visible from this package.
 */
public class StudyGameFragment$$ViewBinder<T extends com.alvolio.music.modules.main.widget.StudyGameFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is missing from source,
    // so a bound field is never left null. castView likewise reports that description when the
    // found view is not of the field's type.
    view = (View) finder.findRequiredView(source, R.id.recyclerView_pk, "field 'recyclerView_pk'");
    target.recyclerView_pk = (MyRecycleView) finder.castView(view, R.id.recyclerView_pk, "field 'recyclerView_pk'");
    view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (MyScrollView2) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
    target.refresh_layout = (BGARefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
    view = (View) finder.findRequiredView(source, R.id.tv_honor, "field 'tv_honor'");
    target.tv_honor = (TextView) finder.castView(view, R.id.tv_honor, "field 'tv_honor'");
    view = (View) finder.findRequiredView(source, R.id.tv_daojishi, "field 'tv_daojishi'");
    target.tv_daojishi = (TextView) finder.castView(view, R.id.tv_daojishi, "field 'tv_daojishi'");
    view = (View) finder.findRequiredView(source, R.id.tv_honor_title, "field 'tv_honor_title'");
    target.tv_honor_title = (TextView) finder.castView(view, R.id.tv_honor_title, "field 'tv_honor_title'");
    view = (View) finder.findRequiredView(source, R.id.ll_honor, "field 'll_honor'");
    target.ll_honor = (LinearLayout) finder.castView(view, R.id.ll_honor, "field 'll_honor'");
    view = (View) finder.findRequiredView(source, R.id.image_honor, "field 'image_honor'");
    target.image_honor = (ImageView) finder.castView(view, R.id.image_honor, "field 'image_honor'");
    view = (View) finder.findRequiredView(source, R.id.image_honor_dialog, "field 'image_honor_dialog'");
    target.image_honor_dialog = (ImageView) finder.castView(view, R.id.image_honor_dialog, "field 'image_honor_dialog'");
    // The description names the field goldAndPowerLayout rather than the ID gold_power_layout, so
    // a failure message points to the Java field.
    view = (View) finder.findRequiredView(source, R.id.gold_power_layout, "field 'goldAndPowerLayout'");
    target.goldAndPowerLayout = (NewGoldAndPowerLayout) finder.castView(view, R.id.gold_power_layout, "field 'goldAndPowerLayout'");
  }

  /**
   * Drops every reference that bind set, so the fragment keeps no views after its layout is
   * discarded. A later bind fills the fields again.
   */
  @Override public void unbind(T target) {
    target.recyclerView_pk = null;
    target.scrollView = null;
    target.refresh_layout = null;
    target.tv_honor = null;
    target.tv_daojishi = null;
    target.tv_honor_title = null;
    target.ll_honor = null;
    target.image_honor = null;
    target.image_honor_dialog = null;
    target.goldAndPowerLayout = null;
  }
}
