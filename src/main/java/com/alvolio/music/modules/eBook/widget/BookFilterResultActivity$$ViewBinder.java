/*
 * Looks up the app bar and the filtered-book list in the given source by id and stores them in the
 * activity's fields, failing if either view is missing.
 */
package com.alvolio.music.modules.eBook.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class BookFilterResultActivity$$ViewBinder<T extends BookFilterResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.erv_filter_book, "field 'erv_filter_book'");
    target.erv_filter_book = finder.castView(view, R.id.erv_filter_book, "field 'erv_filter_book'");
  }

  /**
   * Drops both view references so the activity no longer holds the views after they are released.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.erv_filter_book = null;
  }
}
