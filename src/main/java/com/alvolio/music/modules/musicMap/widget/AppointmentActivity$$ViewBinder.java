/*
 * Connects AppointmentActivity's four form fields (the name, number and content inputs and the
 * submit text) to their layout views. bind looks each one up as a required view by id and casts it
 * to the field's type. The string passed with each lookup names the field in the error raised if
 * that view is absent. unbind nulls all four fields, so the activity drops its view references.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class AppointmentActivity$$ViewBinder<T extends AppointmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.edit_name = finder.castView(view, R.id.edit_name, "field 'edit_name'");
    view = finder.findRequiredView(source, R.id.edit_num, "field 'edit_num'");
    target.edit_num = finder.castView(view, R.id.edit_num, "field 'edit_num'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'edit_content'");
    target.edit_content = finder.castView(view, R.id.edit_content, "field 'edit_content'");
    view = finder.findRequiredView(source, R.id.text_yue, "field 'text_yue'");
    target.text_yue = finder.castView(view, R.id.text_yue, "field 'text_yue'");
  }

  @Override
  public void unbind(T target) {
    target.edit_name = null;
    target.edit_num = null;
    target.edit_content = null;
    target.text_yue = null;
  }
}
