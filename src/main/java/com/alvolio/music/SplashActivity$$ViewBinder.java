/*
 * Binding looks up each required view by id and then uses castView to convert it to the field's
 * declared type: first the ad image, then the skip text. unbind nulls both fields so the activity
 * no longer holds its views after teardown.
 */
package com.alvolio.music;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the ad image and the skip button for SplashActivity; both views are required.
 */
public class SplashActivity$$ViewBinder<T extends com.alvolio.music.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'iv_splash'");
    target.iv_splash = finder.castView(view, R.id.iv_splash, "field 'iv_splash'");
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'tv_skip'");
    target.tv_skip = finder.castView(view, R.id.tv_skip, "field 'tv_skip'");
  }

  @Override public void unbind(T target) {
    target.iv_splash = null;
    target.tv_skip = null;
  }
}
