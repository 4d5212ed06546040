/*
 * Binds the shop detail screen's views for ButterKnife: bind looks up each of eleven views by
 * resource id in the given source and stores it, cast to the field's declared type, in the
 * matching field of the activity, and unbind clears those same fields. bind has to run after the
 * layout holding these ids is in place.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.MyListView;

public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. findRequiredView fails if the id is absent from
   * source, and the quoted field text names that field in the failure message, so a layout missing
   * any of these ids stops binding at that field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_course, "field 'listview_course'");
    target.listview_course = finder.castView(view, R.id.listview_course, "field 'listview_course'");
    view = finder.findRequiredView(source, R.id.ll_course_title, "field 'll_course_title'");
    target.ll_course_title = finder.castView(view, R.id.ll_course_title, "field 'll_course_title'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'text_address'");
    target.text_address = finder.castView(view, R.id.text_address, "field 'text_address'");
    view = finder.findRequiredView(source, R.id.text_phonenumber, "field 'text_phonenumber'");
    target.text_phonenumber = finder.castView(view, R.id.text_phonenumber, "field 'text_phonenumber'");
    view = finder.findRequiredView(source, R.id.text_lessons_type, "field 'text_lessons_type'");
    target.text_lessons_type = finder.castView(view, R.id.text_lessons_type, "field 'text_lessons_type'");
    view = finder.findRequiredView(source, R.id.text_intro, "field 'text_intro'");
    target.text_intro = finder.castView(view, R.id.text_intro, "field 'text_intro'");
    view = finder.findRequiredView(source, R.id.text_shop_name, "field 'text_shop_name'");
    target.text_shop_name = finder.castView(view, R.id.text_shop_name, "field 'text_shop_name'");
    view = finder.findRequiredView(source, R.id.text_size, "field 'text_size'");
    target.text_size = finder.castView(view, R.id.text_size, "field 'text_size'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone'");
    target.ll_phone = finder.castView(view, R.id.ll_phone, "field 'll_phone'");
    view = finder.findRequiredView(source, R.id.rl_location, "field 'rl_location'");
    target.rl_location = finder.castView(view, R.id.rl_location, "field 'rl_location'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
    target.view_pager = finder.castView(view, R.id.view_pager, "field 'view_pager'");
  }

  /**
   * Sets every field that bind assigned back to null, so the activity keeps no view references
   * after unbinding. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.listview_course = null;
    target.ll_course_title = null;
    target.text_address = null;
    target.text_phonenumber = null;
    target.text_lessons_type = null;
    target.text_intro = null;
    target.text_shop_name = null;
    target.text_size = null;
    target.ll_phone = null;
    target.rl_location = null;
    target.view_pager = null;
  }
}
