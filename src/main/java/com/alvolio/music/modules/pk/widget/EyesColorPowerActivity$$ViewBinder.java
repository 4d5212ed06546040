/*
 * Attaches the activity's six views to its package-visible fields by resource id, and detaches
 * them again. bind looks up each view with findRequiredView, which raises an error naming the
 * field when the id is missing from the layout. castView then converts the view to the field's
 * declared type. unbind nulls the same six fields, so the activity holds no view references after
 * release. bind must run before any code reads these fields, because initEvent and hideSystemBar
 * dereference them.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class EyesColorPowerActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.EyesColorPowerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds a view and then casts it, so
    // a layout element of the wrong type fails here rather than at first use.
    View view;
    view = (View) finder.findRequiredView(source, R.id.lin_eye_color_power, "field 'lin_eye_color_power'");
    target.lin_eye_color_power = (FrameLayout) finder.castView(view, R.id.lin_eye_color_power, "field 'lin_eye_color_power'");
    view = (View) finder.findRequiredView(source, R.id.lin_eye_color_power_back, "field 'lin_eye_color_power_back'");
    target.lin_eye_color_power_back = (LinearLayout) finder.castView(view, R.id.lin_eye_color_power_back, "field 'lin_eye_color_power_back'");
    view = (View) finder.findRequiredView(source, R.id.lin_eye_color_power_tip, "field 'lin_eye_color_power_tip'");
    target.lin_eye_color_power_tip = (LinearLayout) finder.castView(view, R.id.lin_eye_color_power_tip, "field 'lin_eye_color_power_tip'");
    view = (View) finder.findRequiredView(source, R.id.img_eye_color_power_start, "field 'img_eye_color_power_start'");
    target.img_eye_color_power_start = (ImageView) finder.castView(view, R.id.img_eye_color_power_start, "field 'img_eye_color_power_start'");
    view = (View) finder.findRequiredView(source, R.id.bg_iv, "field 'bg_iv'");
    target.bg_iv = (ImageView) finder.castView(view, R.id.bg_iv, "field 'bg_iv'");
    view = (View) finder.findRequiredView(source, R.id.tv_eye_color_power_bill, "field 'tv_eye_color_power_bill'");
    target.tv_eye_color_power_bill = (TextView) finder.castView(view, R.id.tv_eye_color_power_bill, "field 'tv_eye_color_power_bill'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields that bind sets, so a field added to bind must be nulled
    // here as well.
    target.lin_eye_color_power = null;
    target.lin_eye_color_power_back = null;
    target.lin_eye_color_power_tip = null;
    target.img_eye_color_power_start = null;
    target.bg_iv = null;
    target.tv_eye_color_power_bill = null;
  }
}
