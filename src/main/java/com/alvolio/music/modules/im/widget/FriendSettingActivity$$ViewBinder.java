/*
 * Binds the friend settings screen's layout views to the activity's fields by id and sends clicks
 * on two of them to the activity's click method. bind looks up each view in source, casts it to
 * the field's type and stores it on target. For rl_search_message and tv_send it also attaches a
 * listener that calls target.click. unbind sets to null each of the nine fields that bind filled,
 * so the activity keeps no view references afterward.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;

import widget.togglebutton.ToggleButton;

public class FriendSettingActivity$$ViewBinder<T extends FriendSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description string when the id is not in the
    // layout, so every field here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tb_vibration, "field 'tb_vibration'");
    target.tb_vibration = finder.castView(view, R.id.tb_vibration, "field 'tb_vibration'");
    view = finder.findRequiredView(source, R.id.rl_no_disturbing, "field 'rl_no_disturbing'");
    target.rl_no_disturbing = finder.castView(view, R.id.rl_no_disturbing, "field 'rl_no_disturbing'");
    // This description mentions the method as well as the field because this view also gets a
    // click listener below.
    view = finder.findRequiredView(source, R.id.rl_search_message, "field 'rl_search_message' and method 'click'");
    target.rl_search_message = finder.castView(view, R.id.rl_search_message, "field 'rl_search_message'");
    // ButterKnife's DebouncingOnClickListener collapses rapid repeat taps into one doClick, which
    // avoids opening the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_message, "field 'rl_clear_message'");
    target.rl_clear_message = finder.castView(view, R.id.rl_clear_message, "field 'rl_clear_message'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    // tv_send shares the same click method as rl_search_message; click tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'click'");
    target.tv_send = finder.castView(view, R.id.tv_send, "field 'tv_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sdv_add_chat, "field 'sdv_add_chat'");
    target.sdv_add_chat = finder.castView(view, R.id.sdv_add_chat, "field 'sdv_add_chat'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears only fields; the two click listeners stay attached to their views.
    target.al_main = null;
    target.tv_name = null;
    target.tb_vibration = null;
    target.rl_no_disturbing = null;
    target.rl_search_message = null;
    target.rl_clear_message = null;
    target.iv_head = null;
    target.tv_send = null;
    target.sdv_add_chat = null;
  }
}
