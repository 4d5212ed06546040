/*
 * Binds the eight views of the GIF sticker page to the fragment's fields by resource id, and
 * clears them again. bind looks up each id in source through the Finder, then casts the view to
 * the field's type. unbind sets every one of these fields back to null, so fragment code that
 * reads them must not run after it.
 */
package com.alvolio.music.modules.im.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class GifFaceFragment$$ViewBinder<T extends GifFaceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and its error message names the
    // quoted field. castView reports the same name when the view's type does not fit the field.
    view = finder.findRequiredView(source, R.id.view_pager_static_face, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager_static_face, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.page_indicator, "field 'page_indicator'");
    target.page_indicator = finder.castView(view, R.id.page_indicator, "field 'page_indicator'");
    view = finder.findRequiredView(source, R.id.text_download, "field 'text_download'");
    target.text_download = finder.castView(view, R.id.text_download, "field 'text_download'");
    view = finder.findRequiredView(source, R.id.text_face_des, "field 'text_face_des'");
    target.text_face_des = finder.castView(view, R.id.text_face_des, "field 'text_face_des'");
    view = finder.findRequiredView(source, R.id.image_face, "field 'image_face'");
    target.image_face = finder.castView(view, R.id.image_face, "field 'image_face'");
    view = finder.findRequiredView(source, R.id.progress_max_image, "field 'progress_max_image'");
    target.progress_max_image = finder.castView(view, R.id.progress_max_image, "field 'progress_max_image'");
    view = finder.findRequiredView(source, R.id.rl_download, "field 'rl_download'");
    target.rl_download = finder.castView(view, R.id.rl_download, "field 'rl_download'");
    view = finder.findRequiredView(source, R.id.progress_image, "field 'progress_image'");
    target.progress_image = finder.castView(view, R.id.progress_image, "field 'progress_image'");
  }

  /**
   * Only the view references are cleared here; the fragment's other fields keep their values.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.page_indicator = null;
    target.text_download = null;
    target.text_face_des = null;
    target.image_face = null;
    target.progress_max_image = null;
    target.rl_download = null;
    target.progress_image = null;
  }
}
