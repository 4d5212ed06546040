/*
 * Looks up each view the dialog needs by resource id in the given source, stores it in the
 * matching field of the target, and routes taps on the left and right text views to the target's
 * click method; unbind clears those same five fields. bind must run before the target reads the
 * fields, and any id missing from the layout makes findRequiredView fail with the quoted
 * description in its message.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class DialogFragmentUseGoldForPanioMaster$$ViewBinder<T extends com.alvolio.music.common.views.DialogFragmentUseGoldForPanioMaster> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'click'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    // Both buttons share one listener type, so target.click receives the tapped view and tells the
    // two apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'click'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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

  @Override public void unbind(T target) {
    target.tv_left = null;
    target.tv_right = null;
    target.tv_message = null;
    target.tv_message_tip = null;
    target.text_title = null;
  }
}
