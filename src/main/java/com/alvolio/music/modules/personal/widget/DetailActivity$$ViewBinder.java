/*
 * Connects DetailActivity's view fields and row taps to its layout. bind looks each id up in the
 * source through the Finder, casts the found view to the field's declared type and stores it on
 * the target. It then gives each of the eight row containers a listener that forwards the tap to
 * target.click, where the view id selects the action. unbind clears the thirteen view fields
 * again, and bind has to run after the layout is set, since every lookup is required.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;

import com.alvolio.music.R;

public class DetailActivity$$ViewBinder<T extends com.alvolio.music.modules.personal.widget.DetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; each field is assigned straight after its own
		// lookup, so the order of the pairs does not matter.
		View view;
		// findRequiredView fails with the quoted description when the id is missing from the
		// layout, so a renamed or removed id in activity_detail shows up at bind time rather than
		// later as a null field.
		view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
		// castView checks the found view against the field's declared type (AppBarLayout, TextView
		// or SimpleDraweeView) and reports the same description on a mismatch.
		target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
		view = finder.findRequiredView(source, R.id.tv_grade_term, "field 'tv_grade_term'");
		target.tv_grade_term = finder.castView(view, R.id.tv_grade_term, "field 'tv_grade_term'");
		view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher'");
		target.tv_teacher = finder.castView(view, R.id.tv_teacher, "field 'tv_teacher'");
		view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
		target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
		view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
		target.photo = finder.castView(view, R.id.photo, "field 'photo'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
		target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
		view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
		target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
		view = finder.findRequiredView(source, R.id.tv_stu_number, "field 'tv_stu_number'");
		target.tv_stu_number = finder.castView(view, R.id.tv_stu_number, "field 'tv_stu_number'");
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
		// Taps are taken on the rl_ row containers, not on the text fields inside them, and all
		// eight share one handler, so DetailActivity.click must switch on the view id it receives;
		// rl_account falls to click's default branch, which does nothing.
		view = finder.findRequiredView(source, R.id.rl_photo, "method 'click'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(
					android.view.View p0
				) {
					target.click(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.rl_name, "method 'click'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(
					android.view.View p0
				) {
					target.click(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.rl_sex, "method 'click'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(
					android.view.View p0
				) {
					target.click(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.rl_account, "method 'click'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(
					android.view.View p0
				) {
					target.click(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.rl_stu_number, "method 'click'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(
					android.view.View p0
				) {
					target.click(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.rl_school, "method 'click'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(
					android.view.View p0
				) {
					target.click(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.rl_grade_term, "method 'click'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(
					android.view.View p0
				) {
					target.click(p0);
				}
			});
		// rl_teacher is routed to click(), which requests the school's config; the teacher picker
		// opens through getCfgCallback.
		view = finder.findRequiredView(source, R.id.rl_teacher, "method 'click'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(
					android.view.View p0
				) {
					target.click(p0);
				}
			});
	}

	/**
	 * Only the field references are cleared; the listeners set in bind stay attached to their
	 * views and still hold the target.
	 */
	@Override public void unbind(T target) {
		target.al_main = null;
		target.tv_grade_term = null;
		target.tv_teacher = null;
		target.tv_sex = null;
		target.photo = null;
		target.tv_name = null;
		target.tv_account = null;
		target.tv_stu_number = null;
		target.tv_school = null;
		target.tv_classroom = null;
		target.tv_school_red = null;
		target.tv_stu_no_red = null;
		target.tv_teacher_red = null;
	}
}
