/*
 * Copies the views of an inflated EBookActivity layout into the activity's fields, and clears them
 * again when the activity releases its views. bind looks up each id through ButterKnife's Finder
 * and casts the view to the field's declared type. unbind sets the same eighteen fields to null,
 * so the activity stops holding the view tree. The two lists must name the same fields. A field
 * added to bind but not to unbind keeps its view referenced after unbinding.
 */
package com.alvolio.music.modules.eBook.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

/**
 * The type bound ties this binder to EBookActivity, whose fields it writes directly. Those fields
 * must therefore stay visible to this package and cannot be private.
 */
public class EBookActivity$$ViewBinder<T extends com.alvolio.music.modules.eBook.widget.EBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable serves every lookup. Each found view is stored in its field before
    // the next lookup overwrites the variable.
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is absent from
    // source, so each of these ids must exist in the layout. castView reports the same text when
    // the view does not match the field's type.
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
    target.refresh_layout = finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.gv_ebook_other, "field 'gv_ebook_other'");
    target.gv_ebook_other = finder.castView(view, R.id.gv_ebook_other, "field 'gv_ebook_other'");
    view = finder.findRequiredView(source, R.id.tv_ebook_mine_more, "field 'tv_ebook_mine_more'");
    target.tv_ebook_mine_more = finder.castView(view, R.id.tv_ebook_mine_more, "field 'tv_ebook_mine_more'");
    view = finder.findRequiredView(source, R.id.tv_ebook_other_more, "field 'tv_ebook_other_more'");
    target.tv_ebook_other_more = finder.castView(view, R.id.tv_ebook_other_more, "field 'tv_ebook_other_more'");
    view = finder.findRequiredView(source, R.id.rl_last_book, "field 'rl_last_book'");
    target.rl_last_book = finder.castView(view, R.id.rl_last_book, "field 'rl_last_book'");
    view = finder.findRequiredView(source, R.id.iv_last_readbook, "field 'iv_last_readbook'");
    target.iv_last_readbook = finder.castView(view, R.id.iv_last_readbook, "field 'iv_last_readbook'");
    view = finder.findRequiredView(source, R.id.ll_last_book_info, "field 'll_last_book_info'");
    target.ll_last_book_info = finder.castView(view, R.id.ll_last_book_info, "field 'll_last_book_info'");
    view = finder.findRequiredView(source, R.id.tv_last_book_grade, "field 'tv_last_book_grade'");
    target.tv_last_book_grade = finder.castView(view, R.id.tv_last_book_grade, "field 'tv_last_book_grade'");
    view = finder.findRequiredView(source, R.id.tv_last_book_paper, "field 'tv_last_book_paper'");
    target.tv_last_book_paper = finder.castView(view, R.id.tv_last_book_paper, "field 'tv_last_book_paper'");
    view = finder.findRequiredView(source, R.id.tv_last_book_unit, "field 'tv_last_book_unit'");
    target.tv_last_book_unit = finder.castView(view, R.id.tv_last_book_unit, "field 'tv_last_book_unit'");
    view = finder.findRequiredView(source, R.id.tv_go_on_read, "field 'tv_go_on_read'");
    target.tv_go_on_read = finder.castView(view, R.id.tv_go_on_read, "field 'tv_go_on_read'");
    view = finder.findRequiredView(source, R.id.tv_no_last_book, "field 'tv_no_last_book'");
    target.tv_no_last_book = finder.castView(view, R.id.tv_no_last_book, "field 'tv_no_last_book'");
    view = finder.findRequiredView(source, R.id.ll_ebook_hasdata, "field 'll_ebook_hasdata'");
    target.ll_ebook_hasdata = finder.castView(view, R.id.ll_ebook_hasdata, "field 'll_ebook_hasdata'");
    view = finder.findRequiredView(source, R.id.ll_ebook_nodata, "field 'll_ebook_nodata'");
    target.ll_ebook_nodata = finder.castView(view, R.id.ll_ebook_nodata, "field 'll_ebook_nodata'");
    view = finder.findRequiredView(source, R.id.iv_ebook_tips, "field 'iv_ebook_tips'");
    target.iv_ebook_tips = finder.castView(view, R.id.iv_ebook_tips, "field 'iv_ebook_tips'");
    view = finder.findRequiredView(source, R.id.ebook_chart_view, "field 'ebook_chart_view'");
    target.ebook_chart_view = finder.castView(view, R.id.ebook_chart_view, "field 'ebook_chart_view'");
  }

  /**
   * Clears the fields in the same order as bind assigns them, so the two lists can be checked side
   * by side whenever a view is added or removed.
   */
  @Override
  public void unbind(T target) {
    target.al_main = null;
    target.refresh_layout = null;
    target.scrollView = null;
    target.gv_ebook_other = null;
    target.tv_ebook_mine_more = null;
    target.tv_ebook_other_more = null;
    target.rl_last_book = null;
    target.iv_last_readbook = null;
    target.ll_last_book_info = null;
    target.tv_last_book_grade = null;
    target.tv_last_book_paper = null;
    target.tv_last_book_unit = null;
    target.tv_go_on_read = null;
    target.tv_no_last_book = null;
    target.ll_ebook_hasdata = null;
    target.ll_ebook_nodata = null;
    target.iv_ebook_tips = null;
    target.ebook_chart_view = null;
  }
}
