/*
 * Finds each required view of a RevisionReviewActivity by resource id, casts it to the field's
 * type and stores it in the matching field. It also routes clicks on the reward-tips image to the
 * activity's tabOnClick. bind must run on an inflated layout that has all five ids, because
 * findRequiredView fails for a missing one. unbind clears the same five fields so the activity
 * stops holding its views.
 */
package com.alvolio.music.modules.main.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class RevisionReviewActivity$$ViewBinder<T extends com.alvolio.music.modules.main.widget.RevisionReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.main, "field 'reviewLayout'");
    target.reviewLayout = finder.castView(view, R.id.main, "field 'reviewLayout'");
    view = finder.findRequiredView(source, R.id.img_review_reward_tips, "field 'rewardTips' and method 'tabOnClick'");
    target.rewardTips = finder.castView(view, R.id.img_review_reward_tips, "field 'rewardTips'");
    // The debouncing listener filters rapid repeat clicks before forwarding the view to
    // tabOnClick, so a quick double tap does not open the reward dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tabOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.review_viewpager, "field 'reviewViewPager'");
    target.reviewViewPager = finder.castView(view, R.id.review_viewpager, "field 'reviewViewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tab_layout, "field 'mTablayout'");
  }

  @Override public void unbind(T target) {
    target.al_main = null;
    target.reviewLayout = null;
    target.rewardTips = null;
    target.reviewViewPager = null;
    target.mTablayout = null;
  }
}
