/*
 * Connects each view field of ActionDetailActivity to its view in the layout, and clears those
 * fields again later. bind looks up every id through the Finder and casts the view it finds to the
 * field's type, so a missing id or a view of the wrong class fails here rather than later in the
 * activity. unbind sets the same eighteen fields to null. The field set in both methods has to
 * match the @Bind fields of the activity one for one.
 */
package com.alvolio.music.modules.archive.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ActionDetailActivity$$ViewBinder<T extends ActionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each looked-up view just long enough to cast it. The quoted text
    // passed with each id describes the field in the error raised when the lookup or the cast
    // fails.
    View view;
    // Every pair follows the same order: find the required view by id, then cast it into the
    // matching field. Removing a view from the layout without removing its pair here makes bind
    // fail at this lookup.
    view = finder.findRequiredView(source, R.id.rel_tool_bar, "field 'rel_tool_bar'");
    target.rel_tool_bar = finder.castView(view, R.id.rel_tool_bar, "field 'rel_tool_bar'");
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.tv_join, "field 'tv_join'");
    target.tv_join = finder.castView(view, R.id.tv_join, "field 'tv_join'");
    view = finder.findRequiredView(source, R.id.tv_join_detail, "field 'tv_join_detail'");
    target.tv_join_detail = finder.castView(view, R.id.tv_join_detail, "field 'tv_join_detail'");
    view = finder.findRequiredView(source, R.id.iv_action_stype, "field 'iv_action_stype'");
    target.iv_action_stype = finder.castView(view, R.id.iv_action_stype, "field 'iv_action_stype'");
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, R.id.tv_action_time, "field 'tv_action_time'");
    target.tv_action_time = finder.castView(view, R.id.tv_action_time, "field 'tv_action_time'");
    view = finder.findRequiredView(source, R.id.iv_action_img, "field 'iv_action_img'");
    target.iv_action_img = finder.castView(view, R.id.iv_action_img, "field 'iv_action_img'");
    view = finder.findRequiredView(source, R.id.image_place, "field 'image_place'");
    target.image_place = finder.castView(view, R.id.image_place, "field 'image_place'");
    view = finder.findRequiredView(source, R.id.tv_action_content, "field 'tv_action_content'");
    target.tv_action_content = finder.castView(view, R.id.tv_action_content, "field 'tv_action_content'");
    view = finder.findRequiredView(source, R.id.tv_action_unit, "field 'tv_action_unit'");
    target.tv_action_unit = finder.castView(view, R.id.tv_action_unit, "field 'tv_action_unit'");
    view = finder.findRequiredView(source, R.id.tv_action_address, "field 'tv_action_address'");
    target.tv_action_address = finder.castView(view, R.id.tv_action_address, "field 'tv_action_address'");
    view = finder.findRequiredView(source, R.id.tv_action_date, "field 'tv_action_date'");
    target.tv_action_date = finder.castView(view, R.id.tv_action_date, "field 'tv_action_date'");
    view = finder.findRequiredView(source, R.id.tv_jion_type, "field 'tv_jion_type'");
    target.tv_jion_type = finder.castView(view, R.id.tv_jion_type, "field 'tv_jion_type'");
    // gv_classes is cast to MyGridView and gv_grade to MyListView, the types declared on the
    // activity fields. If the layout uses a view of another class under either id, the cast fails.
    view = finder.findRequiredView(source, R.id.gv_classes, "field 'gv_classes'");
    target.gv_classes = finder.castView(view, R.id.gv_classes, "field 'gv_classes'");
    view = finder.findRequiredView(source, R.id.gv_grade, "field 'gv_grade'");
    target.gv_grade = finder.castView(view, R.id.gv_grade, "field 'gv_grade'");
    view = finder.findRequiredView(source, R.id.tv_action_limit, "field 'tv_action_limit'");
    target.tv_action_limit = finder.castView(view, R.id.tv_action_limit, "field 'tv_action_limit'");
    view = finder.findRequiredView(source, R.id.text_stype, "field 'text_stype'");
    target.text_stype = finder.castView(view, R.id.text_stype, "field 'text_stype'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field releases the activity's references to the view tree. Any code that reads
    // these fields after unbind gets null.
    target.rel_tool_bar = null;
    target.al_main = null;
    target.tv_join = null;
    target.tv_join_detail = null;
    target.iv_action_stype = null;
    target.tv_action_title = null;
    target.tv_action_time = null;
    target.iv_action_img = null;
    target.image_place = null;
    target.tv_action_content = null;
    target.tv_action_unit = null;
    target.tv_action_address = null;
    target.tv_action_date = null;
    target.tv_jion_type = null;
    target.gv_classes = null;
    target.gv_grade = null;
    target.tv_action_limit = null;
    target.text_stype = null;
  }
}
