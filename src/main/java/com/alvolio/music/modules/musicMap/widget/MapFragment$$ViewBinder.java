/*
 * Connects a MapFragment to its inflated layout. bind looks up three required views by id, casts
 * them into the fragment's fields, and gives four more views debounced click listeners that all
 * call target.click. unbind clears only those three fields.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class MapFragment$$ViewBinder<T extends com.alvolio.music.modules.musicMap.widget.MapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error, so a layout missing any of these ids fails here.
    view = finder.findRequiredView(source, R.id.iv_no_data, "field 'iv_no_data'");
    target.iv_no_data = finder.castView(view, R.id.iv_no_data, "field 'iv_no_data'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipe_layout'");
    target.swipe_layout = finder.castView(view, R.id.swipe_layout, "field 'swipe_layout'");
    // The four listeners share one target method, so click has to tell them apart by view id;
    // DebouncingOnClickListener drops rapid repeat taps.
    view = finder.findRequiredView(source, R.id.ll_around_up, "method 'click'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() { @Override public void doClick(
        View view) {
        target.click(view);
      }});
    view = finder.findRequiredView(source, R.id.ll_sort_up, "method 'click'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() { @Override public void doClick(
        View view) {
        target.click(view);
      }});
    view = finder.findRequiredView(source, R.id.ll_filter_child_up, "method 'click'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() { @Override public void doClick(
        View view) {
        target.click(view);
      }});
    view = finder.findRequiredView(source, R.id.ll_city, "method 'click'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() { @Override public void doClick(
        View view) {
        target.click(view);
      }});
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.iv_no_data = null;
    target.ll_search = null;
    target.swipe_layout = null;
  }
}
