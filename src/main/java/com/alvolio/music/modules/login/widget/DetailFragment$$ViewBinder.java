/*
 * Binds the ten view fields of a DetailFragment to views found by id in the given source, and
 * clears them again. bind looks up each view with findRequiredView and casts it with castView to
 * the field's declared type. unbind sets the same fields back to null, so the fragment no longer
 * holds the views. The ids and field types here must stay in step with the @Bind annotations in
 * DetailFragment and with the fragment_detail layout.
 */
package com.alvolio.music.modules.login.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.common.views.MyRadioGroup;

public class DetailFragment$$ViewBinder<T extends DetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The third argument of each lookup names the field for ButterKnife's error message.
   * findRequiredView fails when an id is missing from the layout, and castView fails when the view
   * is not of the target type. So a layout change that drops or retypes any of these views breaks
   * binding of the whole fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (CustomeEditText) finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'et_confirm_password'");
    target.et_confirm_password = (CustomeEditText) finder.castView(view, R.id.et_confirm_password, "field 'et_confirm_password'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = (CustomeEditText) finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.tv_done, "field 'tv_done'");
    target.tv_done = (TextView) finder.castView(view, R.id.tv_done, "field 'tv_done'");
    view = finder.findRequiredView(source, R.id.rg_grade_selector, "field 'rg_grade_selector'");
    target.rg_grade_selector = (MyRadioGroup) finder.castView(view, R.id.rg_grade_selector, "field 'rg_grade_selector'");
    view = finder.findRequiredView(source, R.id.tv_pass_visiable, "field 'tv_pass_visiable'");
    target.tv_pass_visiable = (TextView) finder.castView(view, R.id.tv_pass_visiable, "field 'tv_pass_visiable'");
    view = finder.findRequiredView(source, R.id.layout_grade, "field 'layout_grade'");
    target.layout_grade = (ViewGroup) finder.castView(view, R.id.layout_grade, "field 'layout_grade'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'll_name'");
    target.ll_name = (LinearLayout) finder.castView(view, R.id.ll_name, "field 'll_name'");
    view = finder.findRequiredView(source, R.id.tv_name_left, "field 'tv_name_left'");
    target.tv_name_left = (TextView) finder.castView(view, R.id.tv_name_left, "field 'tv_name_left'");
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'rg_sex'");
    target.rg_sex = (RadioGroup) finder.castView(view, R.id.rg_sex, "field 'rg_sex'");
  }

  /**
   * Nulls exactly the fields assigned in bind; any field added to bind should be cleared here too.
   */
  @Override public void unbind(T target) {
    target.et_password = null;
    target.et_confirm_password = null;
    target.et_name = null;
    target.tv_done = null;
    target.rg_grade_selector = null;
    target.tv_pass_visiable = null;
    target.layout_grade = null;
    target.ll_name = null;
    target.tv_name_left = null;
    target.rg_sex = null;
  }
}
