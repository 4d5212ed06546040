/*
 * Connects ImagePreviewFragment to its inflated view: bind looks up the required view with id
 * pv_preview and casts it into the fragment's PhotoView field, and unbind sets that field back to
 * null.
 */
package com.alvolio.music.utils.imagePreview;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewFragment$$ViewBinder<T extends com.alvolio.music.utils.imagePreview.ImagePreviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pv_preview, "field 'pv_preview'");
    target.pv_preview = finder.castView(view, R.id.pv_preview, "field 'pv_preview'");
  }

  @Override public void unbind(T target) {
    target.pv_preview = null;
  }
}
