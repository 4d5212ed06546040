/*
 * Connects the seven view fields of VerifyFriendActivity to views found in a layout, and releases
 * them again. bind looks up each id in the source through the finder, which fails when a required
 * view is absent, and casts the view to the field's type. unbind sets the same fields to null so
 * the activity no longer holds the views.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class VerifyFriendActivity$$ViewBinder<T extends VerifyFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error raised when the id is missing or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.send_apply_message, "field 'send_apply_message'");
    target.send_apply_message = (TextView) finder.castView(view, R.id.send_apply_message, "field 'send_apply_message'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.text_size, "field 'text_size'");
    target.text_size = (TextView) finder.castView(view, R.id.text_size, "field 'text_size'");
    view = finder.findRequiredView(source, R.id.rl_send_apply_message, "field 'rl_send_apply_message'");
    target.rl_send_apply_message = (RelativeLayout) finder.castView(view, R.id.rl_send_apply_message, "field 'rl_send_apply_message'");
    view = finder.findRequiredView(source, R.id.et_apply_message, "field 'et_apply_message'");
    target.et_apply_message = (EditText) finder.castView(view, R.id.et_apply_message, "field 'et_apply_message'");
  }

  @Override
  public void unbind(T target) {
    target.al_main = null;
    target.send_apply_message = null;
    target.toolbar_title = null;
    target.tv_title = null;
    target.text_size = null;
    target.rl_send_apply_message = null;
    target.et_apply_message = null;
  }
}
