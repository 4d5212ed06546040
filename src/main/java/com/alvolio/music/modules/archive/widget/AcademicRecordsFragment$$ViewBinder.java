/*
 * Connects the fragment's view fields to the views in its inflated layout, and detaches them
 * again. bind looks up each id with the finder, which treats every view as required, and casts it
 * to the field's type. unbind nulls the same fourteen fields so the fragment keeps no references
 * to a torn-down view hierarchy.
 */
package com.alvolio.music.modules.archive.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.MyEasyRecycleView;
import com.alvolio.music.common.views.MyScrollView;

public class AcademicRecordsFragment$$ViewBinder<T extends com.alvolio.music.modules.archive.widget.AcademicRecordsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that the lookups run against. The quoted description appears only in the
   * error raised when an id is missing or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main, "field 'parent'");
    target.parent = (MyScrollView) finder.castView(view, R.id.main, "field 'parent'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (MyEasyRecycleView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.recyclerView2, "field 'recyclerView2'");
    target.recyclerView2 = (MyEasyRecycleView) finder.castView(view, R.id.recyclerView2, "field 'recyclerView2'");
    view = finder.findRequiredView(source, R.id.rl_max, "field 'rl_max'");
    target.rl_max = (RelativeLayout) finder.castView(view, R.id.rl_max, "field 'rl_max'");
    view = finder.findRequiredView(source, R.id.ll_show_pop, "field 'll_show_pop'");
    target.ll_show_pop = (LinearLayout) finder.castView(view, R.id.ll_show_pop, "field 'll_show_pop'");
    view = finder.findRequiredView(source, R.id.tv_study_stage, "field 'tv_study_stage'");
    target.tv_study_stage = (TextView) finder.castView(view, R.id.tv_study_stage, "field 'tv_study_stage'");
    view = finder.findRequiredView(source, R.id.text_d, "field 'text_d'");
    target.text_d = (TextView) finder.castView(view, R.id.text_d, "field 'text_d'");
    view = finder.findRequiredView(source, R.id.text_c, "field 'text_c'");
    target.text_c = (TextView) finder.castView(view, R.id.text_c, "field 'text_c'");
    view = finder.findRequiredView(source, R.id.text_b, "field 'text_b'");
    target.text_b = (TextView) finder.castView(view, R.id.text_b, "field 'text_b'");
    view = finder.findRequiredView(source, R.id.text_a, "field 'text_a'");
    target.text_a = (TextView) finder.castView(view, R.id.text_a, "field 'text_a'");
    // v_1 to v_4 are plain View fields, so they are assigned without castView.
    view = finder.findRequiredView(source, R.id.v_1, "field 'v_1'");
    target.v_1 = view;
    view = finder.findRequiredView(source, R.id.v_2, "field 'v_2'");
    target.v_2 = view;
    view = finder.findRequiredView(source, R.id.v_3, "field 'v_3'");
    target.v_3 = view;
    view = finder.findRequiredView(source, R.id.v_4, "field 'v_4'");
    target.v_4 = view;
  }

  /**
   * Must null exactly the fields that bind sets. A field added to bind but not here stays
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.parent = null;
    target.recyclerView = null;
    target.recyclerView2 = null;
    target.rl_max = null;
    target.ll_show_pop = null;
    target.tv_study_stage = null;
    target.text_d = null;
    target.text_c = null;
    target.text_b = null;
    target.text_a = null;
    target.v_1 = null;
    target.v_2 = null;
    target.v_3 = null;
    target.v_4 = null;
  }
}
