/*
 * Binds the six view fields of PracticeNewActivity to views in its layout and routes clicks on
 * five of them to the activity's click method. bind finds each view by id through the finder,
 * which requires the view to exist, casts it to the field type and stores it on the target. For
 * clickable views it also installs a debouncing listener. unbind clears all six fields.
 */
package com.alvolio.music.modules.practice.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class PracticeNewActivity$$ViewBinder<T extends PracticeNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_quick_start, "field 'rl_quick_start' and method 'click'");
    target.rl_quick_start = finder.castView(view, R.id.rl_quick_start, "field 'rl_quick_start'");
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one. Each accepted click goes to target.click with the clicked view, which then
    // dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_primary, "field 'rl_primary' and method 'click'");
    target.rl_primary = finder.castView(view, R.id.rl_primary, "field 'rl_primary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_manumotive, "field 'rl_manumotive' and method 'click'");
    target.rl_manumotive = finder.castView(view, R.id.rl_manumotive, "field 'rl_manumotive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_grade_term, "field 'tv_grade_term' and method 'click'");
    target.tv_grade_term = finder.castView(view, R.id.tv_grade_term, "field 'tv_grade_term'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow' and method 'click'");
    target.iv_arrow = finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // al_practice_new only gets a field and no listener; the activity uses it as the anchor for
    // its popup.
    view = finder.findRequiredView(source, R.id.al_practice_new, "field 'al_practice_new'");
    target.al_practice_new = finder.castView(view, R.id.al_practice_new, "field 'al_practice_new'");
  }

  /**
   * Nulling the fields releases the activity's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.rl_quick_start = null;
    target.rl_primary = null;
    target.rl_manumotive = null;
    target.tv_grade_term = null;
    target.iv_arrow = null;
    target.al_practice_new = null;
  }
}
