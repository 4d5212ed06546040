/*
 * Connects the filter screen's fields to the views in its inflated layout, and later releases
 * them. bind looks up each id in source through the finder, casts the view to the field's declared
 * type and stores it on the target. unbind clears the same fields. bind has to run after the
 * layout exists, and the target's view fields are empty until it does.
 */
package com.alvolio.music.modules.archive.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.common.views.TagFlow.TagFlowLayout;

/**
 * Typed on the activity, so any subclass of it can be bound by the same field assignments. Each
 * entry here must match a field the activity declares under the same id.
 */
public class FliterRecordActivity$$ViewBinder<T extends FliterRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If source lacks one of these ids, the finder fails with a message
   * built from the quoted field description, so each id listed must exist in the activity's
   * layout, activity_grow_up_filter1.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // parent is declared as a plain View, so it is stored without a castView step. Every other
    // field goes through castView, which casts and reports a type mismatch using the same field
    // description.
    view = (View) finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = view;
    view = (View) finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = (View) finder.findRequiredView(source, R.id.gv_recode_type, "field 'gv_recode_type'");
    target.gv_recode_type = (MyGridView) finder.castView(view, R.id.gv_recode_type, "field 'gv_recode_type'");
    view = (View) finder.findRequiredView(source, R.id.text_music, "field 'text_music'");
    target.text_music = (TextView) finder.castView(view, R.id.text_music, "field 'text_music'");
    view = (View) finder.findRequiredView(source, R.id.text_paint, "field 'text_paint'");
    target.text_paint = (TextView) finder.castView(view, R.id.text_paint, "field 'text_paint'");
    view = (View) finder.findRequiredView(source, R.id.text_all, "field 'text_all'");
    target.text_all = (TextView) finder.castView(view, R.id.text_all, "field 'text_all'");
    view = (View) finder.findRequiredView(source, R.id.tv_grow_up_filter, "field 'tv_grow_up_filter'");
    target.tv_grow_up_filter = (TextView) finder.castView(view, R.id.tv_grow_up_filter, "field 'tv_grow_up_filter'");
    view = (View) finder.findRequiredView(source, R.id.ll_1, "field 'll_1'");
    target.ll_1 = (LinearLayout) finder.castView(view, R.id.ll_1, "field 'll_1'");
    view = (View) finder.findRequiredView(source, R.id.ll_2, "field 'll_2'");
    target.ll_2 = (LinearLayout) finder.castView(view, R.id.ll_2, "field 'll_2'");
    view = (View) finder.findRequiredView(source, R.id.ll_3, "field 'll_3'");
    target.ll_3 = (LinearLayout) finder.castView(view, R.id.ll_3, "field 'll_3'");
    view = (View) finder.findRequiredView(source, R.id.ll_lable, "field 'll_lable'");
    target.ll_lable = (LinearLayout) finder.castView(view, R.id.ll_lable, "field 'll_lable'");
    view = (View) finder.findRequiredView(source, R.id.tf_archive_type1, "field 'tf_archive_type1'");
    target.tf_archive_type1 = (TagFlowLayout) finder.castView(view, R.id.tf_archive_type1, "field 'tf_archive_type1'");
    view = (View) finder.findRequiredView(source, R.id.tf_archive_type2, "field 'tf_archive_type2'");
    target.tf_archive_type2 = (TagFlowLayout) finder.castView(view, R.id.tf_archive_type2, "field 'tf_archive_type2'");
    view = (View) finder.findRequiredView(source, R.id.tf_archive_type3, "field 'tf_archive_type3'");
    target.tf_archive_type3 = (TagFlowLayout) finder.castView(view, R.id.tf_archive_type3, "field 'tf_archive_type3'");
  }

  /**
   * Drops all fourteen references set by bind so the activity stops holding views from a torn-down
   * layout. Any of these fields read afterwards is null.
   */
  @Override public void unbind(T target) {
    target.parent = null;
    target.al_main = null;
    target.gv_recode_type = null;
    target.text_music = null;
    target.text_paint = null;
    target.text_all = null;
    target.tv_grow_up_filter = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.ll_lable = null;
    target.tf_archive_type1 = null;
    target.tf_archive_type2 = null;
    target.tf_archive_type3 = null;
  }
}
