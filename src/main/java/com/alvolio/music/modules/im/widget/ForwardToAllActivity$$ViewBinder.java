/*
 * Looks up fourteen views by resource id in a bound source and stores each one, cast to its
 * field's type, in the matching package-visible field of a ForwardToAllActivity. bind fills those
 * fields and unbind clears them again, so the activity's view fields hold views only between the
 * two calls. Each lookup is required, so a layout lacking any of these ids makes binding fail
 * instead of leaving a field null.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.SideBar;

/**
 * Generic over T, so the same binder fills the fields of ForwardToAllActivity or of any subclass
 * of it.
 */
public class ForwardToAllActivity$$ViewBinder<T extends com.alvolio.music.modules.im.widget.ForwardToAllActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds the view under one id in source and casts it to the field's declared
   * type. The quoted string only labels the field in the error ButterKnife raises when the view is
   * missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.friendListView, "field 'friendListView'");
    target.friendListView = finder.castView(view, R.id.friendListView, "field 'friendListView'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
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
    view = finder.findRequiredView(source, R.id.parent_view, "field 'parent_view'");
    target.parent_view = finder.castView(view, R.id.parent_view, "field 'parent_view'");
    view = finder.findRequiredView(source, R.id.rl_qunzu, "field 'rl_qunzu'");
    target.rl_qunzu = finder.castView(view, R.id.rl_qunzu, "field 'rl_qunzu'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity no longer holds the views
   * after unbinding; code reading these fields afterwards sees null.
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
    target.parent_view = null;
    target.rl_qunzu = null;
  }
}
