/*
 * Binds the activity's fourteen view fields to views looked up by id in the given source, and
 * clears them again on unbind. bind fetches each id with findRequiredView, which throws with the
 * quoted field description when the id is missing from the layout, then casts the view to the
 * field's declared type. unbind sets the same fields back to null so the activity holds no view
 * references after unbinding.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alvolio.music.R;

/**
 * The bound on T gives typed access to the activity's package-private fields, which this binder
 * can assign because it sits in the same package.
 */
public class PKMasterClearingActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.PKMasterClearingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A single local view is reused for every lookup; each pair of lines finds one id and stores the
   * cast result in the matching field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string is used only to build the error message when the view is missing; it does
    // not affect the lookup.
    view = finder.findRequiredView(source, R.id.ll_list, "field 'll_list'");
    target.ll_list = finder.castView(view, R.id.ll_list, "field 'll_list'");
    view = finder.findRequiredView(source, R.id.tv_mine_name, "field 'tv_mine_name'");
    target.tv_mine_name = finder.castView(view, R.id.tv_mine_name, "field 'tv_mine_name'");
    view = finder.findRequiredView(source, R.id.tv_other_name, "field 'tv_other_name'");
    target.tv_other_name = finder.castView(view, R.id.tv_other_name, "field 'tv_other_name'");
    view = finder.findRequiredView(source, R.id.tv_mine_score, "field 'tv_mine_score'");
    target.tv_mine_score = finder.castView(view, R.id.tv_mine_score, "field 'tv_mine_score'");
    view = finder.findRequiredView(source, R.id.tv_other_score, "field 'tv_other_score'");
    target.tv_other_score = finder.castView(view, R.id.tv_other_score, "field 'tv_other_score'");
    view = finder.findRequiredView(source, R.id.tv_award, "field 'tv_award'");
    target.tv_award = finder.castView(view, R.id.tv_award, "field 'tv_award'");
    view = finder.findRequiredView(source, R.id.tv_extra_award, "field 'tv_extra_award'");
    target.tv_extra_award = finder.castView(view, R.id.tv_extra_award, "field 'tv_extra_award'");
    view = finder.findRequiredView(source, R.id.image_share, "field 'image_share'");
    target.image_share = finder.castView(view, R.id.image_share, "field 'image_share'");
    view = finder.findRequiredView(source, R.id.image_again, "field 'image_again'");
    target.image_again = finder.castView(view, R.id.image_again, "field 'image_again'");
    view = finder.findRequiredView(source, R.id.image_status, "field 'image_status'");
    target.image_status = finder.castView(view, R.id.image_status, "field 'image_status'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    view = finder.findRequiredView(source, R.id.image_extra, "field 'image_extra'");
    target.image_extra = finder.castView(view, R.id.image_extra, "field 'image_extra'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipe_layout'");
    target.swipe_layout = finder.castView(view, R.id.swipe_layout, "field 'swipe_layout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Must list the same fields as bind: a field bound above but left out here would keep its view
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.ll_list = null;
    target.tv_mine_name = null;
    target.tv_other_name = null;
    target.tv_mine_score = null;
    target.tv_other_score = null;
    target.tv_award = null;
    target.tv_extra_award = null;
    target.image_share = null;
    target.image_again = null;
    target.image_status = null;
    target.image_back = null;
    target.image_extra = null;
    target.swipe_layout = null;
    target.scrollView = null;
  }
}
