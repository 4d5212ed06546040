/*
 * Connects the fields of an `AnalysisActicity` to the views of its layout, and clears those fields
 * again. `bind` finds each view by resource ID in `source` through the ButterKnife `Finder`, then
 * stores it in the field of the same name. Every field except two goes through `castView`, which
 * casts to the field's declared type. `v_divide` and `v_filling_bottom` are plain `View` fields,
 * so they are stored straight from `findRequiredView`. `unbind` sets each field that `bind` wrote
 * back to null, so after it the activity holds no references to those views.
 */
package com.alvolio.music.modules.performance.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

/**
 * The target fields have no access modifier, so they are package-private, and this binder can
 * write them only because it sits in the same package as `AnalysisActicity`.
 */
public class AnalysisActicity$$ViewBinder<T extends AnalysisActicity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local `view` is reused for each lookup. It holds the found view only until the next line
    // stores the cast result.
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.msv_analysis, "field 'msv_analysis'");
    target.msv_analysis = finder.castView(view, R.id.msv_analysis, "field 'msv_analysis'");
    view = finder.findRequiredView(source, R.id.ll_footer, "field 'll_footer'");
    target.ll_footer = finder.castView(view, R.id.ll_footer, "field 'll_footer'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_painting, "field 'recyclerView_painting'");
    target.recyclerView_painting = finder.castView(view, R.id.recyclerView_painting, "field 'recyclerView_painting'");
    view = finder.findRequiredView(source, R.id.sdv_analysis_music, "field 'sdv_analysis_music'");
    target.sdv_analysis_music = finder.castView(view, R.id.sdv_analysis_music, "field 'sdv_analysis_music'");
    view = finder.findRequiredView(source, R.id.sdv_analysis_painting, "field 'sdv_analysis_painting'");
    target.sdv_analysis_painting = finder.castView(view, R.id.sdv_analysis_painting, "field 'sdv_analysis_painting'");
    // No cast is needed here because the field is declared as a plain `View`.
    target.v_divide = finder.findRequiredView(source, R.id.v_divide, "field 'v_divide'");
    view = finder.findRequiredView(source, R.id.fl_use_time, "field 'fl_use_time'");
    target.fl_use_time = finder.castView(view, R.id.fl_use_time, "field 'fl_use_time'");
    view = finder.findRequiredView(source, R.id.fl_review_gold, "field 'fl_review_gold'");
    target.fl_review_gold = finder.castView(view, R.id.fl_review_gold, "field 'fl_review_gold'");
    view = finder.findRequiredView(source, R.id.tv_review, "field 'tv_review'");
    target.tv_review = finder.castView(view, R.id.tv_review, "field 'tv_review'");
    view = finder.findRequiredView(source, R.id.tv_grow, "field 'tv_grow'");
    target.tv_grow = finder.castView(view, R.id.tv_grow, "field 'tv_grow'");
    view = finder.findRequiredView(source, R.id.iv_grow, "field 'iv_grow'");
    target.iv_grow = finder.castView(view, R.id.iv_grow, "field 'iv_grow'");
    view = finder.findRequiredView(source, R.id.iv_review, "field 'iv_review'");
    target.iv_review = finder.castView(view, R.id.iv_review, "field 'iv_review'");
    view = finder.findRequiredView(source, R.id.tv_review_limit, "field 'tv_review_limit'");
    target.tv_review_limit = finder.castView(view, R.id.tv_review_limit, "field 'tv_review_limit'");
    view = finder.findRequiredView(source, R.id.text_type, "field 'text_type'");
    target.text_type = finder.castView(view, R.id.text_type, "field 'text_type'");
    view = finder.findRequiredView(source, R.id.dp_progress, "field 'dp_progress'");
    target.dp_progress = finder.castView(view, R.id.dp_progress, "field 'dp_progress'");
    view = finder.findRequiredView(source, R.id.tv_time_used, "field 'tv_time_used'");
    target.tv_time_used = finder.castView(view, R.id.tv_time_used, "field 'tv_time_used'");
    view = finder.findRequiredView(source, R.id.tv_continue, "field 'tv_continue'");
    target.tv_continue = finder.castView(view, R.id.tv_continue, "field 'tv_continue'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'tv_evaluate'");
    target.tv_evaluate = finder.castView(view, R.id.tv_evaluate, "field 'tv_evaluate'");
    view = finder.findRequiredView(source, R.id.ll_evaluate, "field 'll_evaluate'");
    target.ll_evaluate = finder.castView(view, R.id.ll_evaluate, "field 'll_evaluate'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'");
    target.tv_all = finder.castView(view, R.id.tv_all, "field 'tv_all'");
    view = finder.findRequiredView(source, R.id.image_share, "field 'image_share'");
    target.image_share = finder.castView(view, R.id.image_share, "field 'image_share'");
    // The last field, like `v_divide`, is stored without a cast. If a field is added to or removed
    // from the activity, this method and `unbind` must be changed together.
    target.v_filling_bottom = finder.findRequiredView(source, R.id.v_filling_bottom, "field 'v_filling_bottom'");
  }

  /**
   * Nulls the same set of fields that `bind` assigned. A field added to `bind` but left out here
   * would keep its view after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.al_main = null;
    target.msv_analysis = null;
    target.ll_footer = null;
    target.recyclerView = null;
    target.recyclerView_painting = null;
    target.sdv_analysis_music = null;
    target.sdv_analysis_painting = null;
    target.v_divide = null;
    target.fl_use_time = null;
    target.fl_review_gold = null;
    target.tv_review = null;
    target.tv_grow = null;
    target.iv_grow = null;
    target.iv_review = null;
    target.tv_review_limit = null;
    target.text_type = null;
    target.dp_progress = null;
    target.tv_time_used = null;
    target.tv_continue = null;
    target.tv_score = null;
    target.tv_evaluate = null;
    target.ll_evaluate = null;
    target.tv_error = null;
    target.tv_all = null;
    target.image_share = null;
    target.v_filling_bottom = null;
  }
}
