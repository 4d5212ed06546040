/*
 * Binds the views of PaintMatchColorFragment's layout to its fields, and clears those fields
 * again. bind looks up each view by resource id through the ButterKnife Finder and casts it to the
 * field's type. unbind sets the same ten fields to null, so the fragment holds no views once its
 * layout is gone.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.MyListView;

public class PaintMatchColorFragment$$ViewBinder<T extends PaintMatchColorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // option_line is a plain View field, so it is stored without a castView step.
    view = finder.findRequiredView(source, R.id.option_line, "field 'option_line'");
    target.option_line = view;
    view = finder.findRequiredView(source, R.id.ll_reset, "field 'll_reset'");
    target.ll_reset = (LinearLayout) finder.castView(view, R.id.ll_reset, "field 'll_reset'");
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tv_reset'");
    target.tv_reset = (TextView) finder.castView(view, R.id.tv_reset, "field 'tv_reset'");
    view = finder.findRequiredView(source, R.id.tv_match_color_score, "field 'tv_match_color_score'");
    target.tv_match_color_score = (TextView) finder.castView(view, R.id.tv_match_color_score, "field 'tv_match_color_score'");
    view = finder.findRequiredView(source, R.id.fl_fill, "field 'fl_fill'");
    target.fl_fill = (FrameLayout) finder.castView(view, R.id.fl_fill, "field 'fl_fill'");
    view = finder.findRequiredView(source, R.id.image_p, "field 'image_p'");
    target.image_p = (ImageView) finder.castView(view, R.id.image_p, "field 'image_p'");
    view = finder.findRequiredView(source, R.id.image_fill, "field 'image_fill'");
    target.image_fill = (ImageView) finder.castView(view, R.id.image_fill, "field 'image_fill'");
    view = finder.findRequiredView(source, R.id.list_fill, "field 'list_fill'");
    target.list_fill = (MyListView) finder.castView(view, R.id.list_fill, "field 'list_fill'");
    view = finder.findRequiredView(source, R.id.list_match_color_analysis, "field 'list_match_color_analysis'");
    target.list_match_color_analysis = (MyListView) finder.castView(view, R.id.list_match_color_analysis, "field 'list_match_color_analysis'");
    view = finder.findRequiredView(source, R.id.ll_analysis_match_color, "field 'll_analysis_match_color'");
    target.ll_analysis_match_color = (LinearLayout) finder.castView(view, R.id.ll_analysis_match_color, "field 'll_analysis_match_color'");
  }

  @Override
  public void unbind(T target) {
    // Must null exactly the fields bind set, so a field added to bind also needs clearing here.
    target.option_line = null;
    target.ll_reset = null;
    target.tv_reset = null;
    target.tv_match_color_score = null;
    target.fl_fill = null;
    target.image_p = null;
    target.image_fill = null;
    target.list_fill = null;
    target.list_match_color_analysis = null;
    target.ll_analysis_match_color = null;
  }
}
