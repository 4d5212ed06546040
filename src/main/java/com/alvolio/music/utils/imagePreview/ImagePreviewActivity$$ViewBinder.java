/*
 * Connects ImagePreviewActivity to its layout: bind looks up the required view with id vp_preview
 * and casts it into the activity's vp_preview field, and unbind sets that field back to null.
 */
package com.alvolio.music.utils.imagePreview;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ImagePreviewActivity$$ViewBinder<T extends com.alvolio.music.utils.imagePreview.ImagePreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_preview, "field 'vp_preview'");
    target.vp_preview = finder.castView(view, R.id.vp_preview, "field 'vp_preview'");
  }

  @Override public void unbind(T target) {
    target.vp_preview = null;
  }
}
