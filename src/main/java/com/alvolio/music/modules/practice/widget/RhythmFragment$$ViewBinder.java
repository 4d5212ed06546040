/*
 * Binds and releases the three view fields a RhythmFragment reads from its layout, using the same
 * find, cast and clear steps through ButterKnife.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.VisualBitView;

public class RhythmFragment$$ViewBinder<T extends RhythmFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_high, "field 'iv_high'");
    // castView converts the found view to the field's declared type and reports a mismatch using
    // the quoted field description.
    target.iv_high = finder.castView(view, R.id.iv_high, "field 'iv_high'");
    view = finder.findRequiredView(source, R.id.visual_bit, "field 'visual_bit'");
    target.visual_bit = finder.castView(view, R.id.visual_bit, "field 'visual_bit'");
    view = finder.findRequiredView(source, R.id.fl_visual_bit, "field 'fl_visual_bit'");
    target.fl_visual_bit = finder.castView(view, R.id.fl_visual_bit, "field 'fl_visual_bit'");
  }

  @Override
  public void unbind(T target) {
    // Once these are cleared, the fragment must bind again before touching the views.
    target.iv_high = null;
    target.visual_bit = null;
    target.fl_visual_bit = null;
  }
}
