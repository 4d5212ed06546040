/*
 * Binds the rhythm question fragment's two view fields by id. bind looks up each id as a required
 * view and casts it to the field's type. unbind sets both fields back to null.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.VisualBitView;

public class RhythmMonicaFragment$$ViewBinder<T extends com.alvolio.music.modules.practice.widget.RhythmMonicaFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.visual_bit, "field 'visual_bit'");
    target.visual_bit = (VisualBitView) finder.castView(view, R.id.visual_bit, "field 'visual_bit'");
    view = finder.findRequiredView(source, R.id.fl_visual_bit, "field 'fl_visual_bit'");
    target.fl_visual_bit = (LinearLayout) finder.castView(view, R.id.fl_visual_bit, "field 'fl_visual_bit'");
  }

  /**
   * Clearing both references stops the fragment from holding views once their layout is gone.
   */
  @Override public void unbind(T target) {
    target.visual_bit = null;
    target.fl_visual_bit = null;
  }
}
