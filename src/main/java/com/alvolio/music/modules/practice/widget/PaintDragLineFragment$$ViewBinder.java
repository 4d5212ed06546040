/*
 * Connects the twelve view fields of PaintDragLineFragment to views in a layout. bind looks up
 * each view by resource ID, casts it to the field's type and assigns it, and unbind clears the
 * same fields. bind has to run before the fragment touches any of these fields, and unbind only
 * once it no longer needs them.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.ClickLineView;

/**
 * The type parameter lets one binder serve PaintDragLineFragment and any subclass of it, because
 * it only writes fields declared on PaintDragLineFragment.
 */
public class PaintDragLineFragment$$ViewBinder<T extends PaintDragLineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_drag_line, "field 'image_drag_line'");
    target.image_drag_line = (ImageView) finder.castView(view, R.id.image_drag_line, "field 'image_drag_line'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tv_answer'");
    target.tv_answer = (TextView) finder.castView(view, R.id.tv_answer, "field 'tv_answer'");
    view = finder.findRequiredView(source, R.id.iv_answer, "field 'iv_answer'");
    target.iv_answer = (ImageView) finder.castView(view, R.id.iv_answer, "field 'iv_answer'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = (TextView) finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.image_p, "field 'image_p'");
    target.image_p = (ImageView) finder.castView(view, R.id.image_p, "field 'image_p'");
    view = finder.findRequiredView(source, R.id.click_line_view, "field 'click_line_view'");
    target.click_line_view = (ClickLineView) finder.castView(view, R.id.click_line_view, "field 'click_line_view'");
    view = finder.findRequiredView(source, R.id.fl_drag_line, "field 'fl_drag_line'");
    target.fl_drag_line = (FrameLayout) finder.castView(view, R.id.fl_drag_line, "field 'fl_drag_line'");
    view = finder.findRequiredView(source, R.id.fl_drag_line1, "field 'fl_drag_line1'");
    target.fl_drag_line1 = (FrameLayout) finder.castView(view, R.id.fl_drag_line1, "field 'fl_drag_line1'");
    view = finder.findRequiredView(source, R.id.analusis_image_p, "field 'analusis_image_p'");
    target.analusis_image_p = (ImageView) finder.castView(view, R.id.analusis_image_p, "field 'analusis_image_p'");
    view = finder.findRequiredView(source, R.id.analusis_image_drag_line, "field 'analusis_image_drag_line'");
    target.analusis_image_drag_line = (ImageView) finder.castView(view, R.id.analusis_image_drag_line, "field 'analusis_image_drag_line'");
    view = finder.findRequiredView(source, R.id.analusis_click_line_view, "field 'analusis_click_line_view'");
    target.analusis_click_line_view = (ClickLineView) finder.castView(view, R.id.analusis_click_line_view, "field 'analusis_click_line_view'");
    view = finder.findRequiredView(source, R.id.ll_answer, "field 'll_answer'");
    target.ll_answer = (LinearLayout) finder.castView(view, R.id.ll_answer, "field 'll_answer'");
  }

  @Override
  public void unbind(T target) {
    target.image_drag_line = null;
    target.tv_answer = null;
    target.iv_answer = null;
    target.tv_right = null;
    target.image_p = null;
    target.click_line_view = null;
    target.fl_drag_line = null;
    target.fl_drag_line1 = null;
    target.analusis_image_p = null;
    target.analusis_image_drag_line = null;
    target.analusis_click_line_view = null;
    target.ll_answer = null;
  }
}
