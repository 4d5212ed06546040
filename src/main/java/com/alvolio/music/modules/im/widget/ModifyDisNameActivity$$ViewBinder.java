/*
 * Wires the discussion-name screen to its layout. bind looks up the app bar, edit text, toolbar
 * title and detail text by id and stores each in the target field of the same name. It then sends
 * clicks on rl_ensure to target.click through a debouncing listener. unbind sets those four fields
 * back to null.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CustomeEditText;

public class ModifyDisNameActivity$$ViewBinder<T extends ModifyDisNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.et_modify, "field 'et_modify'");
    target.et_modify = finder.castView(view, R.id.et_modify, "field 'et_modify'");
    // ModifyDisNameActivity.initData writes to toolbar_title and text_detail, so both must be
    // bound before it runs.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.text_detail, "field 'text_detail'");
    target.text_detail = finder.castView(view, R.id.text_detail, "field 'text_detail'");
    // rl_ensure gets only a click listener and no field; taps that follow closely after one
    // another are dropped.
    view = finder.findRequiredView(source, R.id.rl_ensure, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * The listener on rl_ensure is not removed here.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.et_modify = null;
    target.toolbar_title = null;
    target.text_detail = null;
  }
}
