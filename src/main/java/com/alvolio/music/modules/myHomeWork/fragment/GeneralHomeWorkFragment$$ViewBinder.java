/*
 * Binds GeneralHomeWorkFragment's recyclerView and tv_bound fields to views of the given source by
 * id, and routes tv_bound clicks to the fragment's click method. unbind drops both references.
 */
package com.alvolio.music.modules.myHomeWork.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class GeneralHomeWorkFragment$$ViewBinder<T extends com.alvolio.music.modules.myHomeWork.fragment.GeneralHomeWorkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_bound, "field 'tv_bound' and method 'click'");
    target.tv_bound = finder.castView(view, R.id.tv_bound, "field 'tv_bound'");
    // DebouncingOnClickListener suppresses repeated clicks until the current one has been handled,
    // so one tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tv_bound = null;
  }
}
