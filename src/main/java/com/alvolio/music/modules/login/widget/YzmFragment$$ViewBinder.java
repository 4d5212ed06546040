/*
 * Copies the verification-code screen's five views from a layout source into the matching fields
 * of a YzmFragment. bind finds each view by id with findRequiredView and casts it to the field's
 * type with castView. unbind nulls the same fields so the fragment stops holding them.
 */
package com.alvolio.music.modules.login.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class YzmFragment$$ViewBinder<T extends YzmFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without this id fails when bind runs, instead of leaving tv_next null.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.btn_getyzm, "field 'btn_getyzm'");
    target.btn_getyzm = finder.castView(view, R.id.btn_getyzm, "field 'btn_getyzm'");
    view = finder.findRequiredView(source, R.id.et_tel_number, "field 'et_tel_number'");
    target.et_tel_number = finder.castView(view, R.id.et_tel_number, "field 'et_tel_number'");
    view = finder.findRequiredView(source, R.id.et_yzm, "field 'et_yzm'");
    target.et_yzm = finder.castView(view, R.id.et_yzm, "field 'et_yzm'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
  }

  /**
   * Clears the same five fields that bind sets, and no others.
   */
  @Override public void unbind(T target) {
    target.tv_next = null;
    target.btn_getyzm = null;
    target.et_tel_number = null;
    target.et_yzm = null;
    target.tv_remark = null;
  }
}
