/*
 * Binds HomeActivity's tv_login and tv_regist fields to the TextViews with those ids in the given
 * source, and nulls them in unbind. Both lookups are required, so the activity_home layout must
 * contain both ids as TextViews.
 */
package com.alvolio.music.modules.login.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.tv_login = (TextView) finder.castView(view, R.id.tv_login, "field 'tv_login'");
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'tv_regist'");
    target.tv_regist = (TextView) finder.castView(view, R.id.tv_regist, "field 'tv_regist'");
  }

  @Override public void unbind(T target) {
    target.tv_login = null;
    target.tv_regist = null;
  }
}
