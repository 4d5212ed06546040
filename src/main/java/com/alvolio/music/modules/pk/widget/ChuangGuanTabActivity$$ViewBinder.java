/*
 * Binds four views by resource id into fields of the activity and clears them again on unbind.
 * bind looks up each view with findRequiredView, which fails when the layout lacks that id, and
 * then castView checks its type before it is stored. The quoted field names appear only in the
 * error messages of those lookups.
 */
package com.alvolio.music.modules.pk.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

import magicindicator.MagicIndicator;

public class ChuangGuanTabActivity$$ViewBinder<T extends ChuangGuanTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTablayout'");
    target.mTablayout = (MagicIndicator) finder.castView(view, R.id.tab_layout, "field 'mTablayout'");
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = (View) finder.findRequiredView(source, R.id.img_review_reward_tips, "field 'img_review_reward_tips'");
    target.img_review_reward_tips = (ImageView) finder.castView(view, R.id.img_review_reward_tips, "field 'img_review_reward_tips'");
  }

  /**
   * Nulls every field set in bind, so the activity keeps no references to the old view tree.
   */
  @Override
  public void unbind(T target) {
    target.al_main = null;
    target.mTablayout = null;
    target.viewpager = null;
    target.img_review_reward_tips = null;
  }
}
