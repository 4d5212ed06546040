/*
 * Connects a PersonalActivity to the views of its layout. bind looks up twenty-two views by
 * resource id in source, casts each one and stores it in a field of target. It also attaches a
 * debouncing click listener to thirteen views, and each of those listeners calls target.click with
 * the tapped view. unbind later sets the same twenty-two fields back to null, so it must only run
 * after bind has filled them.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

/**
 * The type parameter lets one binder serve PersonalActivity or any subclass, because it touches
 * only fields and the click method that PersonalActivity exposes.
 */
public class PersonalActivity$$ViewBinder<T extends com.alvolio.music.modules.personal.widget.PersonalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a missing id stops binding with an error
   * quoting the description string, for example "field 'tv_name'". Any views after the missing one
   * are then left unbound. The single view variable is reused for each lookup: castView's result
   * goes into the field, while the listener is set on the plain View just found.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    // The description names both the field and the method, because this one view both fills photo
    // and forwards its clicks.
    view = finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'click'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    // DebouncingOnClickListener ignores taps that arrive before it has re-enabled itself, so a
    // quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // click receives the tapped view rather than a fixed argument, so it has to tell the
        // thirteen sources apart by the view's id.
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.iv_school, "field 'iv_school'");
    target.iv_school = finder.castView(view, R.id.iv_school, "field 'iv_school'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tv_tel'");
    target.tv_tel = finder.castView(view, R.id.tv_tel, "field 'tv_tel'");
    view = finder.findRequiredView(source, R.id.tv_tel_red, "field 'tv_tel_red'");
    target.tv_tel_red = finder.castView(view, R.id.tv_tel_red, "field 'tv_tel_red'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tv_school_name'");
    target.tv_school_name = finder.castView(view, R.id.tv_school_name, "field 'tv_school_name'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
    // rl_stu_number is handled like photo: it is kept in a field and also forwards clicks.
    view = finder.findRequiredView(source, R.id.rl_stu_number, "field 'rl_stu_number' and method 'click'");
    target.rl_stu_number = finder.castView(view, R.id.rl_stu_number, "field 'rl_stu_number'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_stu_number, "field 'tv_stu_number'");
    target.tv_stu_number = finder.castView(view, R.id.tv_stu_number, "field 'tv_stu_number'");
    view = finder.findRequiredView(source, R.id.iv_flag, "field 'iv_flag'");
    target.iv_flag = finder.castView(view, R.id.iv_flag, "field 'iv_flag'");
    view = finder.findRequiredView(source, R.id.tv_grade_term, "field 'tv_grade_term'");
    target.tv_grade_term = finder.castView(view, R.id.tv_grade_term, "field 'tv_grade_term'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher'");
    target.tv_teacher = finder.castView(view, R.id.tv_teacher, "field 'tv_teacher'");
    // tv_stu_number_1 is looked up separately from tv_stu_number, so the layout must contain both
    // ids or binding fails here.
    view = finder.findRequiredView(source, R.id.tv_stu_number_1, "field 'tv_stu_number_1'");
    target.tv_stu_number_1 = finder.castView(view, R.id.tv_stu_number_1, "field 'tv_stu_number_1'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tv_school'");
    target.tv_school = finder.castView(view, R.id.tv_school, "field 'tv_school'");
    view = finder.findRequiredView(source, R.id.tv_classroom, "field 'tv_classroom'");
    target.tv_classroom = finder.castView(view, R.id.tv_classroom, "field 'tv_classroom'");
    view = finder.findRequiredView(source, R.id.tv_school_red, "field 'tv_school_red'");
    target.tv_school_red = finder.castView(view, R.id.tv_school_red, "field 'tv_school_red'");
    view = finder.findRequiredView(source, R.id.tv_stu_no_red, "field 'tv_stu_no_red'");
    target.tv_stu_no_red = finder.castView(view, R.id.tv_stu_no_red, "field 'tv_stu_no_red'");
    view = finder.findRequiredView(source, R.id.tv_teacher_red, "field 'tv_teacher_red'");
    target.tv_teacher_red = finder.castView(view, R.id.tv_teacher_red, "field 'tv_teacher_red'");
    view = finder.findRequiredView(source, R.id.iv_4_iv_stu_number, "field 'iv_4_iv_stu_number'");
    target.iv_4_iv_stu_number = finder.castView(view, R.id.iv_4_iv_stu_number, "field 'iv_4_iv_stu_number'");
    view = finder.findRequiredView(source, R.id.iv_7_teacher, "field 'iv_7_teacher'");
    target.iv_7_teacher = finder.castView(view, R.id.iv_7_teacher, "field 'iv_7_teacher'");
    // From here on, views are looked up only to attach listeners. No field keeps them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_settings, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_check_update, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_detail, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_school, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_grade_term, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_teacher, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_classroom, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tel, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The last lookup in bind; if any earlier required view was absent, this listener is never
    // set.
    view = finder.findRequiredView(source, R.id.rl_alias, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Nulls the same twenty-two fields that bind assigned, in the same order, so the activity stops
   * referencing these views. The click listeners set in bind are not touched here. Any field added
   * to bind needs a matching line in this method.
   */
  @Override
  public void unbind(T target) {
    target.al_main = null;
    target.photo = null;
    target.iv_sex = null;
    target.iv_school = null;
    target.tv_name = null;
    target.tv_tel = null;
    target.tv_tel_red = null;
    target.tv_school_name = null;
    target.tv_account = null;
    target.rl_stu_number = null;
    target.tv_stu_number = null;
    target.iv_flag = null;
    target.tv_grade_term = null;
    target.tv_teacher = null;
    target.tv_stu_number_1 = null;
    target.tv_school = null;
    target.tv_classroom = null;
    target.tv_school_red = null;
    target.tv_stu_no_red = null;
    target.tv_teacher_red = null;
    target.iv_4_iv_stu_number = null;
    target.iv_7_teacher = null;
  }
}
