/*
 * Wires the power-confirm dialog's layout to its fields: bind looks up each id in the inflated
 * source, casts it to the field's widget type and stores it on the target, and unbind clears the
 * same nine fields. Only tv_left and ll_right get click handling, and both forward to the single
 * target.click method, which tells them apart by view id.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class DialogFragmentWithPowerConfirm$$ViewBinder<T extends DialogFragmentWithPowerConfirm> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when the id is absent from the layout,
   * so every id listed here must exist in the dialog's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'click'");
    target.tv_left = finder.<TextView>castView(view, R.id.tv_left, "field 'tv_left'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap on cancel reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.<TextView>castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right' and method 'click'");
    target.ll_right = finder.<LinearLayout>castView(view, R.id.ll_right, "field 'll_right'");
    // tv_right is bound without a listener, so taps on the right side reach click only through the
    // ll_right container.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_animation, "field 'll_animation'");
    target.ll_animation = finder.<LinearLayout>castView(view, R.id.ll_animation, "field 'll_animation'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.<TextView>castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.image_xin, "field 'image_xin'");
    target.image_xin = finder.<ImageView>castView(view, R.id.image_xin, "field 'image_xin'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.<TextView>castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.tv_power, "field 'tv_power'");
    target.tv_power = finder.<TextView>castView(view, R.id.tv_power, "field 'tv_power'");
    view = finder.findRequiredView(source, R.id.text_power_animation, "field 'text_power_animation'");
    target.text_power_animation = finder.<TextView>castView(view, R.id.text_power_animation, "field 'text_power_animation'");
  }

  /**
   * Clearing the fields drops the dialog's references to its views; the listeners set in bind stay
   * on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tv_left = null;
    target.tv_right = null;
    target.ll_right = null;
    target.ll_animation = null;
    target.tv_message = null;
    target.image_xin = null;
    target.text_title = null;
    target.tv_power = null;
    target.text_power_animation = null;
  }
}
