/*
 * Connects the gold-use dialog's five views to its fields. Both tv_left and tv_right get
 * debouncing listeners that forward taps to target.click, which branches on the view id, and
 * unbind nulls all five fields.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class DialogFragmentUseGold$$ViewBinder<T extends com.alvolio.music.common.views.DialogFragmentUseGold> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, and castView fails if the found view
    // does not fit the field's type, so a layout change is caught when the dialog opens.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'click'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'click'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.tv_message_tip, "field 'tv_message_tip'");
    target.tv_message_tip = finder.castView(view, R.id.tv_message_tip, "field 'tv_message_tip'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
  }

  /**
   * After unbind the fields are null, so getters such as getTv_left on the target return null.
   */
  @Override public void unbind(T target) {
    target.tv_left = null;
    target.tv_right = null;
    target.tv_message = null;
    target.tv_message_tip = null;
    target.text_title = null;
  }
}
