/*
 * Binds the review fragment's eight view fields to their layout ids, wires two tab rows to the
 * fragment's click handler, and clears those fields again on unbind. bind looks up each view with
 * findRequiredView and casts it to the field's type. It attaches a debouncing listener to the two
 * row containers, and each listener forwards to tabOnClick. unbind nulls the same eight fields, so
 * the fragment no longer holds the views after teardown.
 */
package com.alvolio.music.modules.main.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class ReviewFragment$$ViewBinder<T extends ReviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted descriptions are used only in the error ButterKnife raises when a required view
    // is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.main, "field 'parent'");
    target.parent = finder.castView(view, R.id.main, "field 'parent'");
    view = finder.findRequiredView(source, R.id.recyclerview_review_unit, "field 'unitRecyclerView'");
    target.unitRecyclerView = finder.castView(view, R.id.recyclerview_review_unit, "field 'unitRecyclerView'");
    view = finder.findRequiredView(source, R.id.lin_review_question, "field 'lin_review_question' and method 'tabOnClick'");
    target.lin_review_question = finder.castView(view, R.id.lin_review_question, "field 'lin_review_question'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap calls tabOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_review_question_num, "field 'questionNum'");
    target.questionNum = finder.castView(view, R.id.tv_review_question_num, "field 'questionNum'");
    view = finder.findRequiredView(source, R.id.lin_review_grade, "field 'lin_review_grade' and method 'tabOnClick'");
    target.lin_review_grade = finder.castView(view, R.id.lin_review_grade, "field 'lin_review_grade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_review_grade, "field 'gradeSemester'");
    target.gradeSemester = finder.castView(view, R.id.tv_review_grade, "field 'gradeSemester'");
    view = finder.findRequiredView(source, R.id.img_review_question, "field 'questionDownUp'");
    target.questionDownUp = finder.castView(view, R.id.img_review_question, "field 'questionDownUp'");
    view = finder.findRequiredView(source, R.id.img_review_grade, "field 'gradeDownUp'");
    target.gradeDownUp = finder.castView(view, R.id.img_review_grade, "field 'gradeDownUp'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on the
    // views.
    target.parent = null;
    target.unitRecyclerView = null;
    target.lin_review_question = null;
    target.questionNum = null;
    target.lin_review_grade = null;
    target.gradeSemester = null;
    target.questionDownUp = null;
    target.gradeDownUp = null;
  }
}
