/*
 * Connects the pause dialog's layout to its fields and click handler. bind looks up five views by
 * id and stores each in the matching field of the target. It routes taps on tv_left and ll_right
 * to target.click, which tells them apart by id, and unbind clears the five fields again.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class DialogFragmentPainoMasterWithPauseConfirm$$ViewBinder<T extends com.alvolio.music.common.views.DialogFragmentPainoMasterWithPauseConfirm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception if the inflated layout has no view with this id, so a
    // renamed or removed id shows up as soon as the dialog opens.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'click'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    // The debouncing listener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right' and method 'click'");
    target.ll_right = finder.castView(view, R.id.ll_right, "field 'll_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
  }

  @Override public void unbind(T target) {
    target.tv_left = null;
    target.tv_right = null;
    target.ll_right = null;
    target.tv_message = null;
    target.text_title = null;
  }
}
