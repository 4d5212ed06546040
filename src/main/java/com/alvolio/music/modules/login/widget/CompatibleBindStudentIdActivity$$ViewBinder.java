/*
 * Wires three views from a layout source into fields of a CompatibleBindStudentIdActivity. bind
 * looks up each id through the ButterKnife finder and casts it to the field's type, and unbind
 * nulls the same fields so the target stops holding those views.
 */
package com.alvolio.music.modules.login.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class CompatibleBindStudentIdActivity$$ViewBinder<T extends CompatibleBindStudentIdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.tv_ensure, "field 'tv_ensure'");
    target.tv_ensure = finder.castView(view, R.id.tv_ensure, "field 'tv_ensure'");
    view = finder.findRequiredView(source, R.id.et_modify, "field 'et_modify'");
    target.et_modify = finder.castView(view, R.id.et_modify, "field 'et_modify'");
  }

  @Override
  public void unbind(T target) {
    // These must match the fields set in bind.
    target.al_main = null;
    target.tv_ensure = null;
    target.et_modify = null;
  }
}
