/*
 * Binds CheckActivity's al_main field to the AppBarLayout with id al_main, failing with the quoted
 * description if it is missing, and clears it to null on unbind.
 */
package com.alvolio.music.modules.personal.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class CheckActivity$$ViewBinder<T extends com.alvolio.music.modules.personal.widget.CheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.<AppBarLayout>castView(view, R.id.al_main, "field 'al_main'");
  }

  @Override
  public void unbind(T target) {
    target.al_main = null;
  }
}
