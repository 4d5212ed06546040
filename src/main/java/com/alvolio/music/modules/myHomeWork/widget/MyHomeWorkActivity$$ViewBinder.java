/*
 * Connects MyHomeWorkActivity's annotated fields and its click handler to views in a layout. bind
 * looks up each required view by id in source, casts it into the matching field, and routes clicks
 * on tv_bound and tv_homework_record through target.click. unbind sets the three fields back to
 * null.
 */
package com.alvolio.music.modules.myHomeWork.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class MyHomeWorkActivity$$ViewBinder<T extends com.alvolio.music.modules.myHomeWork.widget.MyHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.<AppBarLayout>castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.<EasyRecyclerView>castView(view, R.id.recyclerView, "field 'recyclerView'");
    // One lookup of tv_bound serves both the field and its click listener, so its description
    // string names both uses.
    view = finder.findRequiredView(source, R.id.tv_bound, "field 'tv_bound' and method 'click'");
    target.tv_bound = finder.<TextView>castView(view, R.id.tv_bound, "field 'tv_bound'");
    // DebouncingOnClickListener forwards the click to doClick, which passes the clicked view to
    // click so that click can switch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_homework_record is wired only for clicks and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_homework_record, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.al_main = null;
    target.recyclerView = null;
    target.tv_bound = null;
  }
}
