/*
 * ButterKnife binder for BindPhoneActivity. bind finds the five views declared with @Bind, casts
 * each to its field type and assigns it; unbind sets the same five fields to null. The activity's
 * click listeners and text watcher act on these fields, so bind has to run before they do.
 */
package com.alvolio.music.modules.personal.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CountDownButton;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    // The field's type is the custom CountDownButton, so the view with this id in the layout must
    // be that class or castView fails.
    view = finder.findRequiredView(source, R.id.btn_getyzm, "field 'btn_getyzm'");
    target.btn_getyzm = finder.castView(view, R.id.btn_getyzm, "field 'btn_getyzm'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tv_complete'");
    target.tv_complete = finder.castView(view, R.id.tv_complete, "field 'tv_complete'");
    view = finder.findRequiredView(source, R.id.et_tel_number, "field 'et_tel_number'");
    target.et_tel_number = finder.castView(view, R.id.et_tel_number, "field 'et_tel_number'");
    view = finder.findRequiredView(source, R.id.et_yzm, "field 'et_yzm'");
    target.et_yzm = finder.castView(view, R.id.et_yzm, "field 'et_yzm'");
  }

  /**
   * Clears every field that bind set, so the activity stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.btn_getyzm = null;
    target.tv_complete = null;
    target.et_tel_number = null;
    target.et_yzm = null;
  }
}
