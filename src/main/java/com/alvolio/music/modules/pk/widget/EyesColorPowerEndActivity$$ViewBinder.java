/*
 * Binds the twelve views of the eye-colour result screen to the activity's fields, and releases
 * them again. bind finds each view by its resource id in the source through the ButterKnife
 * Finder, then casts it to the field's declared type. unbind sets the same twelve fields back to
 * null, so the activity stops holding references to the layout's views.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class EyesColorPowerEndActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.EyesColorPowerEndActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then assigned in turn. findRequiredView fails with an exception if
   * the id is absent from the layout, and the quoted field description is what names the missing
   * field in that error. castView casts to the type of the receiving field, such as LinearLayout,
   * ImageView or TextView. A layout change that drops or retypes one of these ids therefore breaks
   * binding when the screen starts, not later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lin_eye_color_power_end, "field 'lin_eye_color_power_end'");
    target.lin_eye_color_power_end = finder.castView(view, R.id.lin_eye_color_power_end, "field 'lin_eye_color_power_end'");
    view = finder.findRequiredView(source, R.id.iv_click, "field 'iv_click'");
    target.iv_click = finder.castView(view, R.id.iv_click, "field 'iv_click'");
    view = finder.findRequiredView(source, R.id.tv_eye_color_power_end_topscore, "field 'tv_eye_color_power_end_topscore'");
    target.tv_eye_color_power_end_topscore = finder.castView(view, R.id.tv_eye_color_power_end_topscore, "field 'tv_eye_color_power_end_topscore'");
    view = finder.findRequiredView(source, R.id.tv_eye_color_power_end_curscore, "field 'tv_eye_color_power_end_curscore'");
    target.tv_eye_color_power_end_curscore = finder.castView(view, R.id.tv_eye_color_power_end_curscore, "field 'tv_eye_color_power_end_curscore'");
    view = finder.findRequiredView(source, R.id.tv_eye_color_power_end_rank, "field 'tv_eye_color_power_end_rank'");
    target.tv_eye_color_power_end_rank = finder.castView(view, R.id.tv_eye_color_power_end_rank, "field 'tv_eye_color_power_end_rank'");
    view = finder.findRequiredView(source, R.id.tv_eye_color_power_share, "field 'tv_eye_color_power_share'");
    target.tv_eye_color_power_share = finder.castView(view, R.id.tv_eye_color_power_share, "field 'tv_eye_color_power_share'");
    view = finder.findRequiredView(source, R.id.lin_eye_color_power_again, "field 'lin_eye_color_power_again'");
    target.lin_eye_color_power_again = finder.castView(view, R.id.lin_eye_color_power_again, "field 'lin_eye_color_power_again'");
    view = finder.findRequiredView(source, R.id.tv_eye_color_power_need, "field 'tv_eye_color_power_need'");
    target.tv_eye_color_power_need = finder.castView(view, R.id.tv_eye_color_power_need, "field 'tv_eye_color_power_need'");
    view = finder.findRequiredView(source, R.id.tv_eye_color_power_need_anim, "field 'tv_eye_color_power_need_anim'");
    target.tv_eye_color_power_need_anim = finder.castView(view, R.id.tv_eye_color_power_need_anim, "field 'tv_eye_color_power_need_anim'");
    view = finder.findRequiredView(source, R.id.lin_eye_color_power_again_anim, "field 'lin_eye_color_power_again_anim'");
    target.lin_eye_color_power_again_anim = finder.castView(view, R.id.lin_eye_color_power_again_anim, "field 'lin_eye_color_power_again_anim'");
    view = finder.findRequiredView(source, R.id.tv_eye_color_power_bill, "field 'tv_eye_color_power_bill'");
    target.tv_eye_color_power_bill = finder.castView(view, R.id.tv_eye_color_power_bill, "field 'tv_eye_color_power_bill'");
    view = finder.findRequiredView(source, R.id.tv_eyes_color_power_new_record, "field 'tv_eyes_color_power_new_record'");
    target.tv_eyes_color_power_new_record = finder.castView(view, R.id.tv_eyes_color_power_new_record, "field 'tv_eyes_color_power_new_record'");
  }

  /**
   * Nulls every field that bind assigned, in the same order. Any code that touches these fields
   * after unbind will get a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.lin_eye_color_power_end = null;
    target.iv_click = null;
    target.tv_eye_color_power_end_topscore = null;
    target.tv_eye_color_power_end_curscore = null;
    target.tv_eye_color_power_end_rank = null;
    target.tv_eye_color_power_share = null;
    target.lin_eye_color_power_again = null;
    target.tv_eye_color_power_need = null;
    target.tv_eye_color_power_need_anim = null;
    target.lin_eye_color_power_again_anim = null;
    target.tv_eye_color_power_bill = null;
    target.tv_eyes_color_power_new_record = null;
  }
}
