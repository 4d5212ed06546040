/*
 * Binds NewCheckMicrophoneActivity's al_main app bar for ButterKnife. bind finds the required view
 * and casts it to AppBarLayout, and unbind clears the field.
 */
package com.alvolio.music.modules.personal.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class NewCheckMicrophoneActivity$$ViewBinder<T extends com.alvolio.music.modules.personal.widget.NewCheckMicrophoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks al_main, binding fails with this field name in the message.
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.<AppBarLayout>castView(view, R.id.al_main, "field 'al_main'");
  }

  @Override
  public void unbind(T target) {
    target.al_main = null;
  }
}
