/*
 * Binder for EBookRenwuActivity. bind looks up four views by layout id, casts three of them to
 * their field types and stores parent as a plain View, and unbind clears all four fields.
 * findRequiredView fails when a view is missing from the inflated layout, so each id must exist
 * there.
 */
package com.alvolio.music.modules.eBook.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class EBookRenwuActivity$$ViewBinder<T extends com.alvolio.music.modules.eBook.widget.EBookRenwuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    // No cast is needed because the field is declared as View.
    target.parent = view;
    view = finder.findRequiredView(source, R.id.erv_other_book, "field 'erv_other_book'");
    target.erv_other_book = (EasyRecyclerView) finder.castView(view, R.id.erv_other_book, "field 'erv_other_book'");
    view = finder.findRequiredView(source, R.id.iv_renwu_filter, "field 'iv_renwu_filter'");
    target.iv_renwu_filter = (ImageView) finder.castView(view, R.id.iv_renwu_filter, "field 'iv_renwu_filter'");
  }

  @Override public void unbind(T target) {
    target.al_main = null;
    target.parent = null;
    target.erv_other_book = null;
    target.iv_renwu_filter = null;
  }
}
