/*
 * Binds CourseDetailActivity's fields to its layout: five text views for the course's hours,
 * duration, type, description and booking button, and the custom scroll view holding them. bind
 * looks up each id in source, casts the view and stores it in the target. unbind clears the same
 * fields.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.MyScrollView;

public class CourseDetailActivity$$ViewBinder<T extends com.alvolio.music.modules.musicMap.widget.CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView and castView fail with an error naming the field when an id is missing or
    // the view has the wrong type.
    view = finder.findRequiredView(source, R.id.text_times, "field 'text_times'");
    target.text_times = (TextView) finder.castView(view, R.id.text_times, "field 'text_times'");
    view = finder.findRequiredView(source, R.id.text_duraction, "field 'text_duraction'");
    target.text_duraction = (TextView) finder.castView(view, R.id.text_duraction, "field 'text_duraction'");
    view = finder.findRequiredView(source, R.id.text_type, "field 'text_type'");
    target.text_type = (TextView) finder.castView(view, R.id.text_type, "field 'text_type'");
    view = finder.findRequiredView(source, R.id.text_des, "field 'text_des'");
    target.text_des = (TextView) finder.castView(view, R.id.text_des, "field 'text_des'");
    view = finder.findRequiredView(source, R.id.text_yue, "field 'text_yue'");
    target.text_yue = (TextView) finder.castView(view, R.id.text_yue, "field 'text_yue'");
    view = finder.findRequiredView(source, R.id.content_course_detail, "field 'content_course_detail'");
    target.content_course_detail = (MyScrollView) finder.castView(view, R.id.content_course_detail, "field 'content_course_detail'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind, so the activity holds no views once unbind has run.
    target.text_times = null;
    target.text_duraction = null;
    target.text_type = null;
    target.text_des = null;
    target.text_yue = null;
    target.content_course_detail = null;
  }
}
