/*
 * Binds the Select4DiscussionActivity layout to the activity's fields through ButterKnife and
 * wires its two confirm controls to the activity's click method. bind looks up each required view
 * in the source, casts it and stores it in the target, and unbind clears those fields again. Views
 * must exist before bind runs, and unbind reverses only the field assignments.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;
import com.alvolio.music.common.views.SideBar;

public class Select4DiscussionActivity$$ViewBinder<T extends Select4DiscussionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without any one of these ids fails the whole
   * bind. The failure carries the quoted description, which names the field or method that needed
   * the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.friendListView, "field 'friendListView'");
    target.friendListView = finder.castView(view, R.id.friendListView, "field 'friendListView'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    // tv_confirm is both stored in a field and given a listener, which is why its description
    // mentions both the field and the method.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'click'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled.
    // This keeps a double tap from running click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'");
    target.sidrbar = finder.castView(view, R.id.sidrbar, "field 'sidrbar'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.title_layout_catalog, "field 'title_layout_catalog'");
    target.title_layout_catalog = finder.castView(view, R.id.title_layout_catalog, "field 'title_layout_catalog'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.horizonMenu, "field 'horizonMenu'");
    target.horizonMenu = finder.castView(view, R.id.horizonMenu, "field 'horizonMenu'");
    view = finder.findRequiredView(source, R.id.linearLayoutMenu, "field 'linearLayoutMenu'");
    target.linearLayoutMenu = finder.castView(view, R.id.linearLayoutMenu, "field 'linearLayoutMenu'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rl_search'");
    target.rl_search = finder.castView(view, R.id.rl_search, "field 'rl_search'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    // rl_confirm is only given a listener and is not kept in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.rl_confirm, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the field references are set to null here; the click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.friendListView = null;
    target.dialog = null;
    target.tv_confirm = null;
    target.sidrbar = null;
    target.title_layout = null;
    target.title_layout_catalog = null;
    target.search = null;
    target.horizonMenu = null;
    target.linearLayoutMenu = null;
    target.rl_search = null;
    target.toolbar_title = null;
  }
}
