/*
 * Generated binder that fills TutorialActivity.rl_main from the view hierarchy and sets it back to
 * null on unbind.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class TutorialActivity$$ViewBinder<T extends TutorialActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout has no view with the id rl_main.
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rl_main'");
    target.rl_main = finder.castView(view, R.id.rl_main, "field 'rl_main'");
  }

  @Override public void unbind(T target) {
    target.rl_main = null;
  }
}
