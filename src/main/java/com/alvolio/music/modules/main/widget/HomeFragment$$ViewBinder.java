/*
 * Wires HomeFragment to its inflated layout in ButterKnife's binder form. bind looks up nine
 * required views by id and casts each into the matching fragment field. It then attaches a
 * debouncing click listener to twenty views, and every listener forwards the clicked view to
 * target.click. unbind only clears the nine fields and leaves the click listeners attached to
 * their views. The ids and field names here must match the @Bind and @OnClick declarations in
 * HomeFragment.
 */
package com.alvolio.music.modules.main.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleTextView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and finder knows how to search that kind of
   * object; the fragment itself is only written to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup, so each view is only held until the
    // next assignment.
    View view;
    // findRequiredView throws if the id is absent from the layout. The quoted text names the field
    // in that error, so a missing view fails at bind time rather than as a later
    // NullPointerException.
    view = finder.findRequiredView(source, R.id.ctv_practice_count, "field 'ctv_practice_count'");
    // castView infers the target type from the field, here CircleTextView, and reports a
    // mismatched widget type using the same description.
    target.ctv_practice_count = finder.castView(view, R.id.ctv_practice_count, "field 'ctv_practice_count'");
    view = finder.findRequiredView(source, R.id.ctv_exam_count, "field 'ctv_exam_count'");
    target.ctv_exam_count = finder.castView(view, R.id.ctv_exam_count, "field 'ctv_exam_count'");
    // tv_homework_count is the homework badge that HomeFragment shows or hides according to the
    // homeworkRed column.
    view = finder.findRequiredView(source, R.id.tv_homework_count, "field 'tv_homework_count'");
    target.tv_homework_count = finder.castView(view, R.id.tv_homework_count, "field 'tv_homework_count'");
    // tv_homework_num holds the homework total whose text HomeFragment checks before adding
    // pending homework to it.
    view = finder.findRequiredView(source, R.id.tv_homework_num, "field 'tv_homework_num'");
    target.tv_homework_num = finder.castView(view, R.id.tv_homework_num, "field 'tv_homework_num'");
    view = finder.findRequiredView(source, R.id.tv_homework_record_num, "field 'tv_homework_record_num'");
    target.tv_homework_record_num = finder.castView(view, R.id.tv_homework_record_num, "field 'tv_homework_record_num'");
    view = finder.findRequiredView(source, R.id.tv_error_num, "field 'tv_error_num'");
    target.tv_error_num = finder.castView(view, R.id.tv_error_num, "field 'tv_error_num'");
    view = finder.findRequiredView(source, R.id.tv_collection_num, "field 'tv_collection_num'");
    target.tv_collection_num = finder.castView(view, R.id.tv_collection_num, "field 'tv_collection_num'");
    view = finder.findRequiredView(source, R.id.tv_homework_record_count, "field 'tv_homework_record_count'");
    target.tv_homework_record_count = finder.castView(view, R.id.tv_homework_record_count, "field 'tv_homework_record_count'");
    // tv_net_hint is the offline banner that HomeFragment animates away when the network comes
    // back.
    view = finder.findRequiredView(source, R.id.tv_net_hint, "field 'tv_net_hint'");
    target.tv_net_hint = finder.castView(view, R.id.tv_net_hint, "field 'tv_net_hint'");
    // The description says "method 'click'" because these views are only needed to attach
    // listeners and are not stored in any field.
    view = finder.findRequiredView(source, R.id.ib_quick_practice, "method 'click'");
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, which stops a double tap from opening a screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Passing the clicked view lets the single click method tell the twenty sources apart by
          // their id.
          target.click(p0);
        }
      });
    // This and the following blocks repeat the same pattern; adding a new clickable id means
    // adding one block here and one case in HomeFragment.click.
    view = finder.findRequiredView(source, R.id.ib_primary, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_practice_choose_self, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_practice_record, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_quick_exam, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_exam_choose_self, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_exam_record, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_exam_rank, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_homework, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_homework_record, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_error, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_collection, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    // rl_package and ib_package both end up in the same switch case in click, so the row and its
    // button act the same.
    view = finder.findRequiredView(source, R.id.rl_package, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_package, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    // The rl_homework row shares its case with ib_homework, which is wired earlier in this method.
    view = finder.findRequiredView(source, R.id.rl_homework, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_homework_record, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_error, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_collection, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    // rl_repository and ib_repository are wired last, and both lead to the repository screen.
    view = finder.findRequiredView(source, R.id.rl_repository, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_repository, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the stored fields are nulled. The listeners keep a reference to target through the
   * anonymous classes for as long as the views live.
   */
  @Override public void unbind(T target) {
    target.ctv_practice_count = null;
    target.ctv_exam_count = null;
    target.tv_homework_count = null;
    target.tv_homework_num = null;
    target.tv_homework_record_num = null;
    target.tv_error_num = null;
    target.tv_collection_num = null;
    target.tv_homework_record_count = null;
    // After unbind, any fragment code that touches tv_net_hint or the other fields would see null.
    target.tv_net_hint = null;
  }
}
