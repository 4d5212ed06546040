/*
 * Binds the required R.id.recyclerView view into the ErrorFragment's recyclerView field and clears
 * that field again on unbind.
 */
package com.alvolio.music.modules.myLibrary.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class ErrorFragment$$ViewBinder<T extends ErrorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Nulling the field drops the fragment's reference to the bound view.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
