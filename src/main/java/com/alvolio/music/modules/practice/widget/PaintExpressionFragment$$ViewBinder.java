/*
 * Binds the nine views of PaintExpressionFragment's layout to the fragment's package-visible
 * fields, and releases them again. bind uses the same two-step pattern for each field. It makes a
 * required lookup of the id in source through the Finder, then casts the result to the field's
 * declared type with castView. The quoted string only names the field for the Finder's messages.
 * unbind nulls every field that bind set, so the fragment holds no view references after its view
 * is gone.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

// Generated code from Butter Knife. Do not modify!
public class PaintExpressionFragment$$ViewBinder<T extends com.alvolio.music.modules.practice.widget.PaintExpressionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of the lookups does not matter, since each field depends only on its own id. Adding
   * a view means adding one findRequiredView/castView pair here and one null assignment in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_sing_answer, "field 'll_sing_answer'");
    target.ll_sing_answer = finder.castView(view, R.id.ll_sing_answer, "field 'll_sing_answer'");
    view = finder.findRequiredView(source, R.id.fl_paint_expression, "field 'fl_paint_expression'");
    target.fl_paint_expression = finder.castView(view, R.id.fl_paint_expression, "field 'fl_paint_expression'");
    view = finder.findRequiredView(source, R.id.ll_up_load, "field 'll_up_load'");
    target.ll_up_load = finder.castView(view, R.id.ll_up_load, "field 'll_up_load'");
    view = finder.findRequiredView(source, R.id.image_paint_expression, "field 'image_paint_expression'");
    target.image_paint_expression = finder.castView(view, R.id.image_paint_expression, "field 'image_paint_expression'");
    view = finder.findRequiredView(source, R.id.image_up_load, "field 'image_up_load'");
    target.image_up_load = finder.castView(view, R.id.image_up_load, "field 'image_up_load'");
    view = finder.findRequiredView(source, R.id.image_teacher_paint_expression, "field 'image_teacher_paint_expression'");
    target.image_teacher_paint_expression = finder.castView(view, R.id.image_teacher_paint_expression, "field 'image_teacher_paint_expression'");
    view = finder.findRequiredView(source, R.id.tv_pingyu, "field 'tv_pingyu'");
    target.tv_pingyu = finder.castView(view, R.id.tv_pingyu, "field 'tv_pingyu'");
    view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'tv_evaluate'");
    target.tv_evaluate = finder.castView(view, R.id.tv_evaluate, "field 'tv_evaluate'");
    view = finder.findRequiredView(source, R.id.tv_re_upload, "field 'tv_re_upload'");
    target.tv_re_upload = finder.castView(view, R.id.tv_re_upload, "field 'tv_re_upload'");
  }

  /**
   * This must list the same fields as bind; any field left out keeps pointing at a detached view.
   */
  @Override public void unbind(T target) {
    target.ll_sing_answer = null;
    target.fl_paint_expression = null;
    target.ll_up_load = null;
    target.image_paint_expression = null;
    target.image_up_load = null;
    target.image_teacher_paint_expression = null;
    target.tv_pingyu = null;
    target.tv_evaluate = null;
    target.tv_re_upload = null;
  }
}
