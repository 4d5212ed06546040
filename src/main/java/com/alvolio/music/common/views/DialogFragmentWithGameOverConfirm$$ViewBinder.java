/*
 * Binds the game-over dialog's layout views into the target's fields and sends clicks on the back
 * text and the restart row to the target's single click method. bind must run on an inflated
 * layout, because each lookup is required. unbind clears the same five fields, so the fragment
 * keeps no views after its view is gone.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class DialogFragmentWithGameOverConfirm$$ViewBinder<T extends DialogFragmentWithGameOverConfirm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error raised when the id is missing from source; this
    // one view feeds both a field and a listener.
    view = (View) finder.findRequiredView(source, R.id.text_back, "field 'text_back' and method 'click'");
    target.text_back = finder.castView(view, R.id.text_back, "field 'text_back'");
    // The debouncing listener filters rapid repeat taps before forwarding to click, which then
    // dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_restart, "field 'll_restart' and method 'click'");
    target.ll_restart = finder.castView(view, R.id.ll_restart, "field 'll_restart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The animation row and the two power labels are bound as fields only, with no listener.
    view = (View) finder.findRequiredView(source, R.id.ll_animation, "field 'll_animation'");
    target.ll_animation = finder.castView(view, R.id.ll_animation, "field 'll_animation'");
    view = (View) finder.findRequiredView(source, R.id.tv_power, "field 'tv_power'");
    target.tv_power = finder.castView(view, R.id.tv_power, "field 'tv_power'");
    view = (View) finder.findRequiredView(source, R.id.tv_power_animation, "field 'tv_power_animation'");
    target.tv_power_animation = finder.castView(view, R.id.tv_power_animation, "field 'tv_power_animation'");
  }

  @Override
  public void unbind(T target) {
    target.text_back = null;
    target.ll_restart = null;
    target.ll_animation = null;
    target.tv_power = null;
    target.tv_power_animation = null;
  }
}
