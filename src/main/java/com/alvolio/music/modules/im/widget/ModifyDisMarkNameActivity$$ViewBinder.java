/*
 * Wires the discussion mark-name screen to its layout. bind looks up the app bar and the edit text
 * by id and stores each in the target field of the same name. It also sends clicks on the
 * rl_ensure area to target.click through a debouncing listener. unbind clears the two view fields.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CustomeEditText;

public class ModifyDisMarkNameActivity$$ViewBinder<T extends ModifyDisMarkNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.et_modify, "field 'et_modify'");
    target.et_modify = finder.castView(view, R.id.et_modify, "field 'et_modify'");
    // The rl_ensure area is not kept in a field; only its click listener is set on it, and
    // repeated taps close together are ignored.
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
   * Only the fields are cleared; the listener stays on the rl_ensure view.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.et_modify = null;
  }
}
