/*
 * Connects the layout to StudentGrowUpDetailActivity for ButterKnife: bind finds the required
 * R.id.recyclerView view in source, casts it and stores it in target.recyclerView, and unbind sets
 * that field back to null.
 */
package com.alvolio.music.modules.archive.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class StudentGrowUpDetailActivity$$ViewBinder<T extends StudentGrowUpDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
