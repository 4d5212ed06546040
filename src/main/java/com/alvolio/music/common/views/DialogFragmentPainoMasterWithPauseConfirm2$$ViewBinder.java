/*
 * Connects the power-cost pause dialog's eight layout views to its fields and wires taps on
 * tv_left and ll_right to the shared target.click, which branches on the view id. unbind sets
 * every bound field back to null.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class DialogFragmentPainoMasterWithPauseConfirm2$$ViewBinder<T extends com.alvolio.music.common.views.DialogFragmentPainoMasterWithPauseConfirm2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method in the exception findRequiredView throws
    // when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'click'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    // Each tap goes through a debouncing listener, which ignores a further tap that arrives before
    // the first has been handled. Repeated OK taps during the cost animation are also blocked by
    // the target's right_enable flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_right is bound without a listener, so only ll_right and tv_left trigger click.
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
    view = finder.findRequiredView(source, R.id.ll_animation, "field 'll_animation'");
    target.ll_animation = finder.castView(view, R.id.ll_animation, "field 'll_animation'");
    view = finder.findRequiredView(source, R.id.text_power_animation, "field 'text_power_animation'");
    target.text_power_animation = finder.castView(view, R.id.text_power_animation, "field 'text_power_animation'");
    view = finder.findRequiredView(source, R.id.tv_power, "field 'tv_power'");
    target.tv_power = finder.castView(view, R.id.tv_power, "field 'tv_power'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
  }

  /**
   * Listeners stay attached to the views; only the fragment's references are cleared.
   */
  @Override public void unbind(T target) {
    target.tv_left = null;
    target.tv_right = null;
    target.ll_right = null;
    target.tv_message = null;
    target.ll_animation = null;
    target.text_power_animation = null;
    target.tv_power = null;
    target.text_title = null;
  }
}
