/*
 * Binds the activity's view fields to views found by id in the given source, and clears them
 * again. bind looks up each required view through the Finder, casts it to the field's declared
 * type and assigns it to the target. The back and tip views also get click listeners that forward
 * to the target's viewOnClick, so both share one switch on view id there. unbind nulls every field
 * that bind assigned, so it belongs after bind, and the fields can't be used afterwards.
 */
package com.alvolio.music.modules.pk.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alvolio.music.R;

public class PanioMasterGameListActivity$$ViewBinder<T extends PanioMasterGameListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup; each findRequiredView call overwrites it before
    // the cast or assignment that uses it.
    View view;
    view = finder.findRequiredView(source, R.id.lin_panio_master, "field 'layout_parent'");
    target.layout_parent = finder.castView(view, R.id.lin_panio_master, "field 'layout_parent'");
    view = finder.findRequiredView(source, R.id.refreshLayout_panio_master, "field 'mBGARefreshLayout'");
    target.mBGARefreshLayout = finder.castView(view, R.id.refreshLayout_panio_master, "field 'mBGARefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview_panio_master, "field 'panioRecyclerView'");
    target.panioRecyclerView = finder.castView(view, R.id.recyclerview_panio_master, "field 'panioRecyclerView'");
    view = finder.findRequiredView(source, R.id.img_panio_master_can_pull, "field 'imagePull'");
    target.imagePull = finder.castView(view, R.id.img_panio_master_can_pull, "field 'imagePull'");
    // The description names both the field and the click method, so if the view is missing, the
    // lookup error reports both.
    view = finder.findRequiredView(source, R.id.img_paino_master_back, "field 'img_paino_master_back' and method 'viewOnClick'");
    // These two fields are declared as plain View, so the found view is stored without a cast.
    target.img_paino_master_back = view;
    // The debouncing listener ignores a repeat click that comes before the previous one is
    // handled, so a quick double tap on back does not run viewOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_paino_master_tip, "field 'panioMasterRewardTips' and method 'viewOnClick'");
    target.panioMasterRewardTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_panio_master_start, "field 'startGame'");
    target.startGame = finder.castView(view, R.id.img_panio_master_start, "field 'startGame'");
    view = finder.findRequiredView(source, R.id.tv_panio_master_tili, "field 'tili'");
    target.tili = finder.castView(view, R.id.tv_panio_master_tili, "field 'tili'");
    view = finder.findRequiredView(source, R.id.lin_power_need, "field 'll_power'");
    target.ll_power = finder.castView(view, R.id.lin_power_need, "field 'll_power'");
    view = finder.findRequiredView(source, R.id.lin_tili_anim, "field 'll_animation'");
    target.ll_animation = finder.castView(view, R.id.lin_tili_anim, "field 'll_animation'");
    view = finder.findRequiredView(source, R.id.tv_panio_master_tili_anim, "field 'tiliAnim'");
    target.tiliAnim = finder.castView(view, R.id.tv_panio_master_tili_anim, "field 'tiliAnim'");
    view = finder.findRequiredView(source, R.id.tv_panio_master_bill, "field 'panioMasterBill'");
    target.panioMasterBill = finder.castView(view, R.id.tv_panio_master_bill, "field 'panioMasterBill'");
  }

  /**
   * Drops every reference set in bind so the views can be released; the click listeners stay
   * attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.layout_parent = null;
    target.mBGARefreshLayout = null;
    target.panioRecyclerView = null;
    target.imagePull = null;
    target.img_paino_master_back = null;
    target.panioMasterRewardTips = null;
    target.startGame = null;
    target.tili = null;
    target.ll_power = null;
    target.ll_animation = null;
    target.tiliAnim = null;
    target.panioMasterBill = null;
  }
}
