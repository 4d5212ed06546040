/*
 * Binds CheckMicrophoneFragment's two views for ButterKnife. bind looks up visualizer_view and
 * tv_start in the source and assigns them to the target, and unbind clears both fields.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class CheckMicrophoneFragment$$ViewBinder<T extends com.alvolio.music.modules.personal.widget.CheckMicrophoneFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description if the layout lacks the id, so both ids
    // must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.visualizer_view, "field 'visualizer_view'");
    target.visualizer_view = finder.castView(view, R.id.visualizer_view, "field 'visualizer_view'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tv_start'");
    target.tv_start = finder.castView(view, R.id.tv_start, "field 'tv_start'");
  }

  /**
   * After unbind, the fragment's null checks on these fields skip view updates that arrive late.
   */
  @Override public void unbind(T target) {
    target.visualizer_view = null;
    target.tv_start = null;
  }
}
