/*
 * Copies the reset-password screen's six views from a layout source into the matching fields of a
 * ResetPasswordActivity, and clears them again. bind looks up each view by its resource id with
 * findRequiredView and then casts it to the field's declared type with castView. The quoted field
 * name is used only to describe a failed lookup. unbind sets the same six fields back to null, so
 * the activity stops holding those views.
 */
package com.alvolio.music.modules.login.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup means a layout without this id fails during bind instead of leaving
    // al_main null for later code.
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.et_password_new, "field 'et_password_new'");
    target.et_password_new = finder.castView(view, R.id.et_password_new, "field 'et_password_new'");
    view = finder.findRequiredView(source, R.id.et_password_re, "field 'et_password_re'");
    target.et_password_re = finder.castView(view, R.id.et_password_re, "field 'et_password_re'");
    view = finder.findRequiredView(source, R.id.tv_unsure, "field 'tv_unsure'");
    target.tv_unsure = finder.castView(view, R.id.tv_unsure, "field 'tv_unsure'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.tv_pass_visiable, "field 'tv_pass_visiable'");
    target.tv_pass_visiable = finder.castView(view, R.id.tv_pass_visiable, "field 'tv_pass_visiable'");
  }

  /**
   * This must clear exactly the fields that bind assigns; a field added to one method but not the
   * other would either stay unset or keep its old view.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.et_password_new = null;
    target.et_password_re = null;
    target.tv_unsure = null;
    target.toolbar_title = null;
    target.tv_pass_visiable = null;
  }
}
