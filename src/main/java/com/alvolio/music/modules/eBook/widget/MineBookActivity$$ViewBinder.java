/*
 * Binds the three views MineBookActivity needs from its layout into the activity's fields by
 * resource id, and clears them again on unbind. Each lookup is required, so a layout without one
 * of these ids fails during bind instead of leaving a null field.
 */
package com.alvolio.music.modules.eBook.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class MineBookActivity$$ViewBinder<T extends MineBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.erv_mine_book, "field 'erv_mine_book'");
    target.erv_mine_book = finder.castView(view, R.id.erv_mine_book, "field 'erv_mine_book'");
    view = finder.findRequiredView(source, R.id.tv_add_book, "field 'tv_add_book'");
    target.tv_add_book = finder.castView(view, R.id.tv_add_book, "field 'tv_add_book'");
  }

  /**
   * Nulling the fields stops the activity from keeping references to the old views after unbind.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.erv_mine_book = null;
    target.tv_add_book = null;
  }
}
