/*
 * Wires the friend-remark screen to its layout. bind looks up the app bar, edit text, confirm text
 * and counter by id and stores each in the target field of the same name. unbind sets all four
 * fields back to null. No listener is set here; ModifyMarkActivity attaches its own listener to
 * tv_ensure in initEvent.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CustomeEditText;

public class ModifyMarkActivity$$ViewBinder<T extends ModifyMarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.et_modify, "field 'et_modify'");
    target.et_modify = finder.castView(view, R.id.et_modify, "field 'et_modify'");
    // tv_ensure is kept in a field because the activity sets its click listener itself.
    view = finder.findRequiredView(source, R.id.tv_ensure, "field 'tv_ensure'");
    target.tv_ensure = finder.castView(view, R.id.tv_ensure, "field 'tv_ensure'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
  }

  @Override public void unbind(T target) {
    target.al_main = null;
    target.et_modify = null;
    target.tv_ensure = null;
    target.tv_count = null;
  }
}
