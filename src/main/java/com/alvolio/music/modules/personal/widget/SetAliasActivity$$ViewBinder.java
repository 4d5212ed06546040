/*
 * Connects the four view fields of SetAliasActivity to views in the activity's layout and releases
 * them again. bind looks each view up by resource id through the finder, which requires it to be
 * present, casts it to the field's declared type and stores it on the target; unbind sets every
 * one of those fields back to null.
 */
package com.alvolio.music.modules.personal.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CustomeEditText;

public class SetAliasActivity$$ViewBinder<T extends SetAliasActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.et_alias, "field 'et_alias'");
    target.et_alias = finder.castView(view, R.id.et_alias, "field 'et_alias'");
    view = finder.findRequiredView(source, R.id.tv_ensure, "field 'tv_ensure'");
    target.tv_ensure = finder.castView(view, R.id.tv_ensure, "field 'tv_ensure'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
  }

  /**
   * Nulling the fields drops the activity's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.et_alias = null;
    target.tv_ensure = null;
    target.tv_count = null;
  }
}
