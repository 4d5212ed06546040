/*
 * Connects the six views in BookFilterActivity's layout to its fields and disconnects them again.
 * bind looks up each view by id with findRequiredView, which fails if the view is missing, then
 * casts it to the field's type; the quoted string names the field in error messages. unbind sets
 * all six fields back to null.
 */
package com.alvolio.music.modules.eBook.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.MyGridView;

public class BookFilterActivity$$ViewBinder<T extends BookFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.gv_book_type, "field 'gv_book_type'");
    target.gv_book_type = finder.castView(view, R.id.gv_book_type, "field 'gv_book_type'");
    view = finder.findRequiredView(source, R.id.gv_book_cate, "field 'gv_book_cate'");
    target.gv_book_cate = finder.castView(view, R.id.gv_book_cate, "field 'gv_book_cate'");
    view = finder.findRequiredView(source, R.id.gv_book_textbook, "field 'gv_book_textbook'");
    target.gv_book_textbook = finder.castView(view, R.id.gv_book_textbook, "field 'gv_book_textbook'");
    view = finder.findRequiredView(source, R.id.gv_book_grade, "field 'gv_book_grade'");
    target.gv_book_grade = finder.castView(view, R.id.gv_book_grade, "field 'gv_book_grade'");
    view = finder.findRequiredView(source, R.id.tv_book_filter, "field 'tv_book_filter'");
    target.tv_book_filter = finder.castView(view, R.id.tv_book_filter, "field 'tv_book_filter'");
  }

  /**
   * After this runs the activity's view fields are null, so no handler may touch them later.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.gv_book_type = null;
    target.gv_book_cate = null;
    target.gv_book_textbook = null;
    target.gv_book_grade = null;
    target.tv_book_filter = null;
  }
}
