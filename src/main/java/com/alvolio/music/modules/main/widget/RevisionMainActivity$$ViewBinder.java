/*
 * Fills six view fields of RevisionMainActivity from its layout through ButterKnife and sets them
 * back to null in unbind.
 */
package com.alvolio.music.modules.main.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

/**
 * Binds the fragment container, the bottom tabs and the home red dot of RevisionMainActivity; every view is required.
 */
public class RevisionMainActivity$$ViewBinder<T extends com.alvolio.music.modules.main.widget.RevisionMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so every one
    // of these six ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.fl_main, "field 'fl_main'");
    target.fl_main = finder.castView(view, R.id.fl_main, "field 'fl_main'");
    view = finder.findRequiredView(source, R.id.rb_home, "field 'rb_home'");
    target.rb_home = finder.castView(view, R.id.rb_home, "field 'rb_home'");
    view = finder.findRequiredView(source, R.id.rb_game, "field 'rb_game'");
    target.rb_game = finder.castView(view, R.id.rb_game, "field 'rb_game'");
    view = finder.findRequiredView(source, R.id.rb_my, "field 'rb_my'");
    target.rb_my = finder.castView(view, R.id.rb_my, "field 'rb_my'");
    view = finder.findRequiredView(source, R.id.rb_personal, "field 'rb_personal'");
    target.rb_personal = finder.castView(view, R.id.rb_personal, "field 'rb_personal'");
    view = finder.findRequiredView(source, R.id.iv_home_red, "field 'iv_home_red'");
    // The red dot is assigned without castView, so the field receives the View exactly as it was
    // found.
    target.iv_home_red = view;
  }

  /**
   * Mirrors bind field for field, so any binding added above also needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.fl_main = null;
    target.rb_home = null;
    target.rb_game = null;
    target.rb_my = null;
    target.rb_personal = null;
    target.iv_home_red = null;
  }
}
