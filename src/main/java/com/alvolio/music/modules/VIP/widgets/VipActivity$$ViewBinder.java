/*
 * Binds the ten views VipActivity shows: the package list, the status, period and count labels,
 * the non-member image and layout, the member layout, and the two avatar views. Each id is looked
 * up with findRequiredView, so a layout missing any of them fails at bind time, and each view is
 * cast to the field's declared type. unbind nulls the same ten fields, so the activity stops
 * holding the views after teardown.
 */
package com.alvolio.music.modules.VIP.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;

public class VipActivity$$ViewBinder<T extends VipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only describes the field in the error raised when the id is absent or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_is_vip, "field 'tv_is_vip'");
    target.tv_is_vip = finder.castView(view, R.id.tv_is_vip, "field 'tv_is_vip'");
    view = finder.findRequiredView(source, R.id.tv_paper_num, "field 'tv_paper_num'");
    target.tv_paper_num = finder.castView(view, R.id.tv_paper_num, "field 'tv_paper_num'");
    view = finder.findRequiredView(source, R.id.tv_question_num, "field 'tv_question_num'");
    target.tv_question_num = finder.castView(view, R.id.tv_question_num, "field 'tv_question_num'");
    view = finder.findRequiredView(source, R.id.iv_not_vip, "field 'iv_not_vip'");
    target.iv_not_vip = finder.castView(view, R.id.iv_not_vip, "field 'iv_not_vip'");
    view = finder.findRequiredView(source, R.id.ll_not_vip, "field 'll_not_vip'");
    target.ll_not_vip = finder.castView(view, R.id.ll_not_vip, "field 'll_not_vip'");
    view = finder.findRequiredView(source, R.id.rl_is_vip, "field 'rl_is_vip'");
    target.rl_is_vip = finder.castView(view, R.id.rl_is_vip, "field 'rl_is_vip'");
    view = finder.findRequiredView(source, R.id.photo_is_vip, "field 'photo_is_vip'");
    target.photo_is_vip = finder.castView(view, R.id.photo_is_vip, "field 'photo_is_vip'");
    view = finder.findRequiredView(source, R.id.photo_not_vip, "field 'photo_not_vip'");
    target.photo_not_vip = finder.castView(view, R.id.photo_not_vip, "field 'photo_not_vip'");
    // Each lookup is independent, so it does not matter that tv_period is bound last although
    // VipActivity declares it second.
    view = finder.findRequiredView(source, R.id.tv_period, "field 'tv_period'");
    target.tv_period = finder.castView(view, R.id.tv_period, "field 'tv_period'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tv_is_vip = null;
    target.tv_paper_num = null;
    target.tv_question_num = null;
    target.iv_not_vip = null;
    target.ll_not_vip = null;
    target.rl_is_vip = null;
    target.photo_is_vip = null;
    target.photo_not_vip = null;
    target.tv_period = null;
  }
}
