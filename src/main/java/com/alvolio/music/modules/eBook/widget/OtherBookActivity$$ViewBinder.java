/*
 * Binds OtherBookActivity's app bar, book list and filter text view from its layout into the
 * activity's fields by resource id. Every lookup is required, so a missing id fails at bind time;
 * unbind nulls the same three fields so the activity no longer references those views.
 */
package com.alvolio.music.modules.eBook.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class OtherBookActivity$$ViewBinder<T extends OtherBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    // Each castView turns the found view into the field's declared type.
    view = finder.findRequiredView(source, R.id.erv_other_book, "field 'erv_other_book'");
    target.erv_other_book = finder.castView(view, R.id.erv_other_book, "field 'erv_other_book'");
    view = finder.findRequiredView(source, R.id.tv_other_book_filter, "field 'tv_other_book_filter'");
    target.tv_other_book_filter = finder.castView(view, R.id.tv_other_book_filter, "field 'tv_other_book_filter'");
  }

  @Override public void unbind(T target) {
    target.al_main = null;
    target.erv_other_book = null;
    target.tv_other_book_filter = null;
  }
}
