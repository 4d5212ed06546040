/*
 * Connects DiscussionDetailActivity to its layout through ButterKnife. bind looks up each required
 * view in the source by id and casts it into the matching package-visible field of the target. It
 * also wires eight clickable views to the target's single click(View) method through
 * DebouncingOnClickListener, which drops a repeat click that arrives in quick succession. unbind
 * sets the seven view fields back to null, so the activity may use those fields only after bind
 * and not after unbind.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

import widget.togglebutton.ToggleButton;

public class DiscussionDetailActivity$$ViewBinder<T extends com.alvolio.music.modules.im.widget.DiscussionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout and uses the quoted
    // text to name the failing field or method in the message. A layout that drops any of these
    // ids therefore fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.recyclerView_discussion_detail, "field 'easyRecyclerView'");
    target.easyRecyclerView = finder.castView(view, R.id.recyclerView_discussion_detail, "field 'easyRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_delete_dis, "field 'tv_delete_dis' and method 'click'");
    target.tv_delete_dis = finder.castView(view, R.id.tv_delete_dis, "field 'tv_delete_dis'");
    // tv_delete_dis is both stored and clickable, so the listener is attached to the same view
    // before the local variable is reused for the next id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tb_shield, "field 'tb_shield' and method 'click'");
    target.tb_shield = finder.castView(view, R.id.tb_shield, "field 'tb_shield'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_member, "field 'tv_all_member'");
    target.tv_all_member = finder.castView(view, R.id.tv_all_member, "field 'tv_all_member'");
    view = finder.findRequiredView(source, R.id.tv_dis_name, "field 'tv_dis_name'");
    target.tv_dis_name = finder.castView(view, R.id.tv_dis_name, "field 'tv_dis_name'");
    view = finder.findRequiredView(source, R.id.tv_dis_mark_name, "field 'tv_dis_mark_name'");
    target.tv_dis_mark_name = finder.castView(view, R.id.tv_dis_mark_name, "field 'tv_dis_mark_name'");
    // The rl_* rows are looked up only to attach listeners and are never stored, so the activity
    // cannot reach them through a field. Each handler passes the clicked view, and click branches
    // on its id.
    view = finder.findRequiredView(source, R.id.rl_all_member, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dis_name, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_card, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_shield, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_chat_record, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_message, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the stored fields are cleared; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.easyRecyclerView = null;
    target.tv_delete_dis = null;
    target.tb_shield = null;
    target.tv_all_member = null;
    target.tv_dis_name = null;
    target.tv_dis_mark_name = null;
  }
}
