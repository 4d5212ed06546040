/*
 * Binds the ten view fields of DelErrorActivity to their layout ids and clears them again. bind
 * looks up each id in the source with findRequiredView, then casts the found view to the field's
 * type through castView. unbind sets the same ten fields back to null, so the activity no longer
 * holds its views. Because each lookup is required, a missing id makes binding fail rather than
 * leaving a null field. Adding a bound field to the activity means adding a lookup pair here and a
 * matching null assignment in unbind.
 */
package com.alvolio.music.modules.myLibrary.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DelErrorActivity$$ViewBinder<T extends com.alvolio.music.modules.myLibrary.widget.DelErrorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string in each call names the field and is used in the error when the view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
    target.refresh_layout = finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.rl_del_error_back, "field 'rl_del_error_back'");
    target.rl_del_error_back = finder.castView(view, R.id.rl_del_error_back, "field 'rl_del_error_back'");
    view = finder.findRequiredView(source, R.id.iv_del_error_go, "field 'iv_del_error_go'");
    target.iv_del_error_go = finder.castView(view, R.id.iv_del_error_go, "field 'iv_del_error_go'");
    view = finder.findRequiredView(source, R.id.tv_del_error_today_num, "field 'tv_del_error_today_num'");
    target.tv_del_error_today_num = finder.castView(view, R.id.tv_del_error_today_num, "field 'tv_del_error_today_num'");
    view = finder.findRequiredView(source, R.id.tv_del_error_num, "field 'tv_del_error_num'");
    target.tv_del_error_num = finder.castView(view, R.id.tv_del_error_num, "field 'tv_del_error_num'");
    view = finder.findRequiredView(source, R.id.tv_set_del, "field 'tv_set_del'");
    target.tv_set_del = finder.castView(view, R.id.tv_set_del, "field 'tv_set_del'");
    view = finder.findRequiredView(source, R.id.tv_del_error_reward_tip, "field 'tv_del_error_reward_tip'");
    target.tv_del_error_reward_tip = finder.castView(view, R.id.tv_del_error_reward_tip, "field 'tv_del_error_reward_tip'");
    view = finder.findRequiredView(source, R.id.tv_no_error, "field 'tv_no_error'");
    target.tv_no_error = finder.castView(view, R.id.tv_no_error, "field 'tv_no_error'");
  }

  /**
   * Must null exactly the fields that bind set, so the two lists have to be kept in step when
   * fields change.
   */
  @Override public void unbind(T target) {
    target.refresh_layout = null;
    target.parent = null;
    target.scrollview = null;
    target.rl_del_error_back = null;
    target.iv_del_error_go = null;
    target.tv_del_error_today_num = null;
    target.tv_del_error_num = null;
    target.tv_set_del = null;
    target.tv_del_error_reward_tip = null;
    target.tv_no_error = null;
  }
}
