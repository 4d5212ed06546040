/*
 * Binds the pause dialog's four views onto its fields and routes taps on both tv_left and tv_right
 * to the target's click method, which switches on view id; unbind nulls the four fields again.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class DialogFragmentWithPuzzlePause$$ViewBinder<T extends DialogFragmentWithPuzzlePause> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with a message naming the field and method.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'click'");
    target.tv_left = finder.<TextView>castView(view, R.id.tv_left, "field 'tv_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'click'");
    target.tv_right = finder.<TextView>castView(view, R.id.tv_right, "field 'tv_right'");
    // Debounced, so a rapid double tap on the right button reaches click once instead of calling
    // the OK listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.<TextView>castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.<TextView>castView(view, R.id.text_title, "field 'text_title'");
  }

  @Override public void unbind(T target) {
    target.tv_left = null;
    target.tv_right = null;
    target.tv_message = null;
    target.text_title = null;
  }
}
