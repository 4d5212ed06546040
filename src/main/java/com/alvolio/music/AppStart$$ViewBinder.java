/*
 * Looks up R.id.app_start_view in the source and stores it in the target's app_start_view field;
 * unbind sets the field back to null so the target stops holding the view.
 */
package com.alvolio.music;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds app_start_view for AppStart; the view is required.
 */
public class AppStart$$ViewBinder<T extends com.alvolio.music.AppStart> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_start_view, "field 'app_start_view'");
    target.app_start_view = view;
  }

  @Override public void unbind(T target) {
    target.app_start_view = null;
  }
}
