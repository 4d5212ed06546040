/*
 * Binds the views of a login screen to fields of a LoginActivity or a subclass of it, and clears
 * those fields again. bind looks up each view by resource id in source through the ButterKnife
 * Finder, casts it to the field's type and stores it on the target. unbind sets the same twelve
 * fields back to null. Call bind before the fields are read; after unbind they stay null until
 * bind runs again.
 */
package com.alvolio.music.modules.login.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CustomeEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn before it is cast and assigned.
    View view;
    // findRequiredView raises an error when the id is absent from source, quoting this field
    // description, so any fields after the failing one stay unset.
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    // castView converts the found view to the field's declared type, and the same description
    // names the field if that cast fails.
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
    view = finder.findRequiredView(source, R.id.tv_toregist, "field 'tv_toregist'");
    target.tv_toregist = finder.castView(view, R.id.tv_toregist, "field 'tv_toregist'");
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tv_forget'");
    target.tv_forget = finder.castView(view, R.id.tv_forget, "field 'tv_forget'");
    view = finder.findRequiredView(source, R.id.tv_pass_visiable, "field 'tv_pass_visiable'");
    target.tv_pass_visiable = finder.castView(view, R.id.tv_pass_visiable, "field 'tv_pass_visiable'");
    view = finder.findRequiredView(source, R.id.text_version, "field 'text_version'");
    target.text_version = finder.castView(view, R.id.text_version, "field 'text_version'");
    view = finder.findRequiredView(source, R.id.tv_chushi, "field 'tv_chushi'");
    target.tv_chushi = finder.castView(view, R.id.tv_chushi, "field 'tv_chushi'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_check_account, "field 'tv_check_account'");
    target.tv_check_account = finder.castView(view, R.id.tv_check_account, "field 'tv_check_account'");
    view = finder.findRequiredView(source, R.id.v_account_line, "field 'v_account_line'");
    // Stored without castView, unlike every other field here.
    target.v_account_line = view;
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned, so the target keeps no view references after
    // unbinding.
    target.et_name = null;
    target.et_password = null;
    target.tv_login = null;
    target.tv_toregist = null;
    target.tv_forget = null;
    target.tv_pass_visiable = null;
    target.text_version = null;
    target.tv_chushi = null;
    target.toolbar_title = null;
    target.iv_logo = null;
    target.tv_check_account = null;
    target.v_account_line = null;
  }
}
