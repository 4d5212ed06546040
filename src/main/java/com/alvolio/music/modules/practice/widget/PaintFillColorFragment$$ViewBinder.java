/*
 * Binds eight views of a PaintFillColorFragment to its fields by resource id, and clears those
 * fields again. `bind` looks up each view in `source` through the finder and casts it to the
 * field's declared type. `unbind` nulls the same eight fields, so the fragment keeps no view
 * references once its view is gone.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.MyGridView;

public class PaintFillColorFragment$$ViewBinder<T extends com.alvolio.music.modules.practice.widget.PaintFillColorFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field description if the layout lacks that id, so
   * every id listed here must exist in the fragment's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_fill, "field 'image_fill'");
    target.image_fill = finder.castView(view, R.id.image_fill, "field 'image_fill'");
    view = finder.findRequiredView(source, R.id.image_p, "field 'image_p'");
    target.image_p = finder.castView(view, R.id.image_p, "field 'image_p'");
    view = finder.findRequiredView(source, R.id.list_fill, "field 'list_fill'");
    target.list_fill = finder.castView(view, R.id.list_fill, "field 'list_fill'");
    view = finder.findRequiredView(source, R.id.fl_fill, "field 'fl_fill'");
    target.fl_fill = finder.castView(view, R.id.fl_fill, "field 'fl_fill'");
    view = finder.findRequiredView(source, R.id.analysis_fl_fill, "field 'analysis_fl_fill'");
    target.analysis_fl_fill = finder.castView(view, R.id.analysis_fl_fill, "field 'analysis_fl_fill'");
    view = finder.findRequiredView(source, R.id.analysis_image_p, "field 'analysis_image_p'");
    target.analysis_image_p = finder.castView(view, R.id.analysis_image_p, "field 'analysis_image_p'");
    view = finder.findRequiredView(source, R.id.analysis_image_fill, "field 'analysis_image_fill'");
    target.analysis_image_fill = finder.castView(view, R.id.analysis_image_fill, "field 'analysis_image_fill'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
  }

  /**
   * Must clear exactly the fields that bind sets; a field added to bind but not here would keep
   * its view alive after unbind.
   */
  @Override public void unbind(T target) {
    target.image_fill = null;
    target.image_p = null;
    target.list_fill = null;
    target.fl_fill = null;
    target.analysis_fl_fill = null;
    target.analysis_image_p = null;
    target.analysis_image_fill = null;
    target.tv_right = null;
  }
}
