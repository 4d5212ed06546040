/*
 * Fills the three view fields of a CheckTrumpetFragment from a source by resource id through the
 * ButterKnife Finder, and clears them again on unbind. Each lookup is required, so a layout
 * lacking any of these ids fails at bind time rather than leaving a field null.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class CheckTrumpetFragment$$ViewBinder<T extends com.alvolio.music.modules.personal.widget.CheckTrumpetFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_can, "field 'tv_can'");
    target.tv_can = finder.castView(view, R.id.tv_can, "field 'tv_can'");
    view = finder.findRequiredView(source, R.id.tv_cannot, "field 'tv_cannot'");
    target.tv_cannot = finder.castView(view, R.id.tv_cannot, "field 'tv_cannot'");
    view = finder.findRequiredView(source, R.id.voicLine, "field 'voicLine'");
    target.voicLine = finder.castView(view, R.id.voicLine, "field 'voicLine'");
  }

  /**
   * Nulls exactly the three fields set in bind, so the target keeps no references to its views
   * afterwards.
   */
  @Override public void unbind(T target) {
    target.tv_can = null;
    target.tv_cannot = null;
    target.voicLine = null;
  }
}
