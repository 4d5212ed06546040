/*
 * Binds the appreciation record screen's views and clicks. bind fills four fields and attaches a
 * click handler to tv_bound and to rl_check_date, each forwarding to target.click so one method
 * handles both. unbind nulls the four fields and leaves the listeners attached.
 */
package com.alvolio.music.modules.myHomeWork.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class ShangxiRecordActivity$$ViewBinder<T extends com.alvolio.music.modules.myHomeWork.widget.ShangxiRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_bound, "field 'tv_bound' and method 'click'");
    target.tv_bound = finder.castView(view, R.id.tv_bound, "field 'tv_bound'");
    // ButterKnife's DebouncingOnClickListener drops a repeat tap that arrives before the previous
    // click has finished, so click is not fired twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_work_parent, "field 'parent'");
    target.parent = view;
    // rl_check_date gets only a click listener and no field, so the activity never holds a
    // reference to it.
    view = finder.findRequiredView(source, R.id.rl_check_date, "method 'click'");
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
    target.parent = null;
  }
}
