/*
 * Binds the answer-sheet activity's app bar and finish button fields by id. bind finds each id as
 * a required view and casts it to the field type. unbind clears both fields.
 */
package com.alvolio.music.modules.practice.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ScantronActivity$$ViewBinder<T extends com.alvolio.music.modules.practice.widget.ScantronActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.tv_finish_for_result, "field 'tv_finish_for_result'");
    target.tv_finish_for_result = (TextView) finder.castView(view, R.id.tv_finish_for_result, "field 'tv_finish_for_result'");
  }

  /**
   * After unbind, the activity must not touch al_main or tv_finish_for_result until it is bound
   * again.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.tv_finish_for_result = null;
  }
}
