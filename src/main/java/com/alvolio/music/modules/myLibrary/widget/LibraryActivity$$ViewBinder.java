/*
 * Binds LibraryActivity's nine views by layout id to the fields that the activity's click handlers
 * use, and releases them again. bind looks up and casts each view in turn. unbind sets the same
 * nine fields back to null.
 */
package com.alvolio.music.modules.myLibrary.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

import magicindicator.MagicIndicator;

public class LibraryActivity$$ViewBinder<T extends LibraryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.rl_choose_all, "field 'rl_choose_all'");
    target.rl_choose_all = finder.castView(view, R.id.rl_choose_all, "field 'rl_choose_all'");
    view = finder.findRequiredView(source, R.id.tv_chose_state, "field 'tv_chose_state'");
    target.tv_chose_state = finder.castView(view, R.id.tv_chose_state, "field 'tv_chose_state'");
    view = finder.findRequiredView(source, R.id.ll_choose, "field 'll_choose'");
    target.ll_choose = finder.castView(view, R.id.ll_choose, "field 'll_choose'");
    view = finder.findRequiredView(source, R.id.ll_start_error, "field 'll_start_error'");
    target.ll_start_error = finder.castView(view, R.id.ll_start_error, "field 'll_start_error'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tab_layout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_del_error, "field 'tv_del_error'");
    target.tv_del_error = finder.castView(view, R.id.tv_del_error, "field 'tv_del_error'");
    view = finder.findRequiredView(source, R.id.image_choose, "field 'image_choose'");
    target.image_choose = finder.castView(view, R.id.image_choose, "field 'image_choose'");
  }

  /**
   * The fields cleared here mirror exactly the set assigned in bind. Any field added there must
   * also be cleared here.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.rl_choose_all = null;
    target.tv_chose_state = null;
    target.ll_choose = null;
    target.ll_start_error = null;
    target.mTablayout = null;
    target.mViewPager = null;
    target.tv_del_error = null;
    target.image_choose = null;
  }
}
