/*
 * Connects four views of HomeAdDetailActivity to its fields through ButterKnife: bind looks up
 * each id and casts it, and unbind clears the fields again.
 */
package com.alvolio.music.modules.main.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

/**
 * Every lookup uses findRequiredView, so a layout that lacks any of the four ids makes bind fail
 * with a message that names the field.
 */
public class HomeAdDetailActivity$$ViewBinder<T extends com.alvolio.music.modules.main.widget.HomeAdDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.wv_homeAdsDetail, "field 'wv_adDetail'");
    // The WebView's id is wv_homeAdsDetail but the field is wv_adDetail; the description string
    // names the field, not the id.
    target.wv_adDetail = finder.castView(view, R.id.wv_homeAdsDetail, "field 'wv_adDetail'");
    view = finder.findRequiredView(source, R.id.reload, "field 'reload'");
    target.reload = finder.castView(view, R.id.reload, "field 'reload'");
    view = finder.findRequiredView(source, R.id.image_forward, "field 'image_forward'");
    target.image_forward = finder.castView(view, R.id.image_forward, "field 'image_forward'");
  }

  /**
   * Clears the view references; The WebView is destroyed in onDestroy.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.wv_adDetail = null;
    target.reload = null;
    target.image_forward = null;
  }
}
