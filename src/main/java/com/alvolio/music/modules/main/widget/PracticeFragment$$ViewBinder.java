/*
 * Assigns the tab strip and the pager of PracticeFragment from its layout through ButterKnife and
 * clears both in unbind.
 */
package com.alvolio.music.modules.main.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

/**
 * Binds the tab strip and the pager of PracticeFragment; both views are required.
 */
public class PracticeFragment$$ViewBinder<T extends com.alvolio.music.modules.main.widget.PracticeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'");
    target.tab_layout = finder.castView(view, R.id.tab_layout, "field 'tab_layout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * After unbind, the fragment's tab_layout and viewpager are null, so any code that runs later
   * must not touch them.
   */
  @Override public void unbind(T target) {
    target.tab_layout = null;
    target.viewpager = null;
  }
}
