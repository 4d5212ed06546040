/*
 * Binds text_week_homework from the layout into WeekHomeWorkFragment, failing if that id is
 * missing, and sets it back to null on unbind so the fragment stops referring to the old view.
 */
package com.alvolio.music.modules.myHomeWork.fragment;

import android.view.View;

import com.alvolio.music.R;

public class WeekHomeWorkFragment$$ViewBinder<T extends com.alvolio.music.modules.myHomeWork.fragment.WeekHomeWorkFragment> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.text_week_homework, "field 'text_week_homework'");
		target.text_week_homework = finder.castView(view, R.id.text_week_homework, "field 'text_week_homework'");
	}

	@Override public void unbind(T target) {
		target.text_week_homework = null;
	}
}
