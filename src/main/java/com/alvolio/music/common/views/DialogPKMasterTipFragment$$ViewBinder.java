/*
 * Connects the dialog's five view fields to the inflated layout and releases them again. bind
 * looks up each id inside source, and unbind nulls the same fields, so the two lists must stay in
 * step when a field is added or removed.
 */
package com.alvolio.music.common.views;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DialogPKMasterTipFragment$$ViewBinder<T extends com.alvolio.music.common.views.DialogPKMasterTipFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout. castView does the same when the view is not of the field's type, so a missing or
    // mistyped view stops binding at once.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view = finder.findRequiredView(source, R.id.tv_tili, "field 'tv_tili'");
    target.tv_tili = finder.castView(view, R.id.tv_tili, "field 'tv_tili'");
    view = finder.findRequiredView(source, R.id.tv_gongji_to_gold, "field 'tv_gongji_to_gold'");
    target.tv_gongji_to_gold = finder.castView(view, R.id.tv_gongji_to_gold, "field 'tv_gongji_to_gold'");
    view = finder.findRequiredView(source, R.id.tv_ewai, "field 'tv_ewai'");
    target.tv_ewai = finder.castView(view, R.id.tv_ewai, "field 'tv_ewai'");
    view = finder.findRequiredView(source, R.id.ll_guize, "field 'll_guize'");
    target.ll_guize = finder.castView(view, R.id.ll_guize, "field 'll_guize'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the views be collected once the fragment's view is gone; they stay
    // null until bind runs again.
    target.tv_confirm = null;
    target.tv_tili = null;
    target.tv_gongji_to_gold = null;
    target.tv_ewai = null;
    target.ll_guize = null;
  }
}
