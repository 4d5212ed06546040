/*
 * Fills a RepositoryActivity's six view fields from a layout and clears them again through
 * ButterKnife's binding calls. bind looks up each id in source through the Finder and stores the
 * cast view in the matching target field. unbind sets the same six fields back to null, so it
 * belongs after bind, once the views are no longer needed.
 */
package com.alvolio.music.modules.practice.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class RepositoryActivity$$ViewBinder<T extends RepositoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing from
    // source, so a layout lacking any of these ids stops the bind at that point.
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.rel_tool_bar, "field 'rel_tool_bar'");
    target.rel_tool_bar = finder.castView(view, R.id.rel_tool_bar, "field 'rel_tool_bar'");
    view = finder.findRequiredView(source, R.id.wv_repository, "field 'wv_repository'");
    target.wv_repository = finder.castView(view, R.id.wv_repository, "field 'wv_repository'");
    view = finder.findRequiredView(source, R.id.image_forward, "field 'image_forward'");
    target.image_forward = finder.castView(view, R.id.image_forward, "field 'image_forward'");
    view = finder.findRequiredView(source, R.id.reload, "field 'reload'");
    target.reload = finder.castView(view, R.id.reload, "field 'reload'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the views go with their layout; any later use of the fields
    // sees null.
    target.al_main = null;
    target.rel_tool_bar = null;
    target.wv_repository = null;
    target.image_forward = null;
    target.reload = null;
    target.toolbar_title = null;
  }
}
