/*
 * Attaches the seven views of the ranking screen to the activity's fields and clears them on
 * unbind. bind resolves each id with findRequiredView, which raises an error naming the field if
 * the view is missing. castView then checks it against the field type, including CircleImageView
 * for the avatar. unbind nulls the same seven fields so the activity no longer references its
 * views. bind must run before onCreate touches the root layout and before initView fills the text
 * views and the list.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;

public class EyesColorPowerBillActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.EyesColorPowerBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each find-then-cast pair, so a type mismatch fails at the cast for
    // that field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.activity_eys_color_power_bill, "field 'activity_eys_color_power_bill'");
    target.activity_eys_color_power_bill = (LinearLayout) finder.castView(view, R.id.activity_eys_color_power_bill, "field 'activity_eys_color_power_bill'");
    view = (View) finder.findRequiredView(source, R.id.text_user_name, "field 'text_user_name'");
    target.text_user_name = (TextView) finder.castView(view, R.id.text_user_name, "field 'text_user_name'");
    view = (View) finder.findRequiredView(source, R.id.text_user_school, "field 'text_user_school'");
    target.text_user_school = (TextView) finder.castView(view, R.id.text_user_school, "field 'text_user_school'");
    view = (View) finder.findRequiredView(source, R.id.text_user_bill, "field 'text_user_bill'");
    target.text_user_bill = (TextView) finder.castView(view, R.id.text_user_bill, "field 'text_user_bill'");
    view = (View) finder.findRequiredView(source, R.id.iv_click, "field 'iv_click'");
    target.iv_click = (ImageView) finder.castView(view, R.id.iv_click, "field 'iv_click'");
    view = (View) finder.findRequiredView(source, R.id.image_head, "field 'image_head'");
    target.image_head = (CircleImageView) finder.castView(view, R.id.image_head, "field 'image_head'");
    view = (View) finder.findRequiredView(source, R.id.listview_eys_color_power_bill, "field 'listview_eys_color_power_bill'");
    target.listview_eys_color_power_bill = (ListView) finder.castView(view, R.id.listview_eys_color_power_bill, "field 'listview_eys_color_power_bill'");
  }

  @Override
  public void unbind(T target) {
    // This must clear every field that bind assigns, so the two methods have to be edited
    // together.
    target.activity_eys_color_power_bill = null;
    target.text_user_name = null;
    target.text_user_school = null;
    target.text_user_bill = null;
    target.iv_click = null;
    target.image_head = null;
    target.listview_eys_color_power_bill = null;
  }
}
