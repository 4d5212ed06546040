/*
 * Generated binder that fills TutorialFragment.fl_main from the view hierarchy and sets it back to
 * null on unbind.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class TutorialFragment$$ViewBinder<T extends TutorialFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout has no view with the id fl_main.
    view = finder.findRequiredView(source, R.id.fl_main, "field 'fl_main'");
    target.fl_main = finder.castView(view, R.id.fl_main, "field 'fl_main'");
  }

  @Override public void unbind(T target) {
    target.fl_main = null;
  }
}
