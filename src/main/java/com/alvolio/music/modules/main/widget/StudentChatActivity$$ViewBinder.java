/*
 * Binds the activity's fl_add_friend field to the view with that id in the source, and sets the
 * field back to null on unbind.
 */
package com.alvolio.music.modules.main.widget;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class StudentChatActivity$$ViewBinder<T extends com.alvolio.music.modules.main.widget.StudentChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what ButterKnife reports if the required view is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.fl_add_friend, "field 'fl_add_friend'");
    target.fl_add_friend = finder.castView(view, R.id.fl_add_friend, "field 'fl_add_friend'");
  }

  @Override
  public void unbind(T target) {
    target.fl_add_friend = null;
  }
}
