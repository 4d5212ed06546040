/*
 * Connects the activity's twelve annotated view fields to their views and clears them again. bind
 * looks up each id in the source and casts the result to the field's type. unbind sets the same
 * twelve fields back to null.
 */
package com.alvolio.music.modules.archive.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class GrowUpFilterActivity$$ViewBinder<T extends GrowUpFilterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, finder.findRequiredView looks the id up in source, and finder.castView
   * converts the view to the declared field type. The quoted field name is the label ButterKnife
   * uses in its error when a required view is missing or has the wrong type. The single local view
   * is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.rel_tool_bar, "field 'rel_tool_bar'");
    target.rel_tool_bar = finder.castView(view, R.id.rel_tool_bar, "field 'rel_tool_bar'");
    view = finder.findRequiredView(source, R.id.text_music, "field 'text_music'");
    target.text_music = finder.castView(view, R.id.text_music, "field 'text_music'");
    view = finder.findRequiredView(source, R.id.text_paint, "field 'text_paint'");
    target.text_paint = finder.castView(view, R.id.text_paint, "field 'text_paint'");
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll_1'");
    target.ll_1 = finder.castView(view, R.id.ll_1, "field 'll_1'");
    view = finder.findRequiredView(source, R.id.ll_2, "field 'll_2'");
    target.ll_2 = finder.castView(view, R.id.ll_2, "field 'll_2'");
    view = finder.findRequiredView(source, R.id.ll_3, "field 'll_3'");
    target.ll_3 = finder.castView(view, R.id.ll_3, "field 'll_3'");
    view = finder.findRequiredView(source, R.id.tf_archive_type1, "field 'tf_archive_type1'");
    target.tf_archive_type1 = finder.castView(view, R.id.tf_archive_type1, "field 'tf_archive_type1'");
    view = finder.findRequiredView(source, R.id.tf_archive_type2, "field 'tf_archive_type2'");
    target.tf_archive_type2 = finder.castView(view, R.id.tf_archive_type2, "field 'tf_archive_type2'");
    view = finder.findRequiredView(source, R.id.tf_archive_type3, "field 'tf_archive_type3'");
    target.tf_archive_type3 = finder.castView(view, R.id.tf_archive_type3, "field 'tf_archive_type3'");
    view = finder.findRequiredView(source, R.id.tv_grow_up_filter, "field 'tv_grow_up_filter'");
    target.tv_grow_up_filter = finder.castView(view, R.id.tv_grow_up_filter, "field 'tv_grow_up_filter'");
    view = finder.findRequiredView(source, R.id.ed_key, "field 'ed_key'");
    target.ed_key = finder.castView(view, R.id.ed_key, "field 'ed_key'");
  }

  /**
   * Nulls every field that bind assigned, so the target no longer holds references to its views
   * after unbinding; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.rel_tool_bar = null;
    target.text_music = null;
    target.text_paint = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.tf_archive_type1 = null;
    target.tf_archive_type2 = null;
    target.tf_archive_type3 = null;
    target.tv_grow_up_filter = null;
    target.ed_key = null;
  }
}
