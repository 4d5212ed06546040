/*
 * Wires DialogByPowerFragment's three TextViews and its ll_buy_tili LinearLayout to views from an
 * inflated layout, and clears them again. bind finds each one by id in source and casts it to the
 * field's type. unbind sets all four fields to null.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DialogByPowerFragment$$ViewBinder<T extends DialogByPowerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, reporting the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
    view = finder.findRequiredView(source, R.id.ll_buy_tili, "field 'll_buy_tili'");
    target.ll_buy_tili = finder.castView(view, R.id.ll_buy_tili, "field 'll_buy_tili'");
  }

  @Override public void unbind(T target) {
    target.tv_confirm = null;
    target.tv_message = null;
    target.tv_hint = null;
    target.ll_buy_tili = null;
  }
}
