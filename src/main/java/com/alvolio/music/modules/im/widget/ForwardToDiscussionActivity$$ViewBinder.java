/*
 * Links the activity's three view fields to the views with matching ids, and clears them again.
 * bind looks up each view and stores it in the matching field; unbind sets the same three fields
 * back to null.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class ForwardToDiscussionActivity$$ViewBinder<T extends ForwardToDiscussionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView is used, so each of the three ids must exist in the source layout. castView
   * then changes each view to its field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.recyclerView_forward, "field 'recyclerView_forward'");
    target.recyclerView_forward = finder.castView(view, R.id.recyclerView_forward, "field 'recyclerView_forward'");
    view = finder.findRequiredView(source, R.id.parent_view, "field 'parent_view'");
    target.parent_view = finder.castView(view, R.id.parent_view, "field 'parent_view'");
  }

  /**
   * Clears only the fields that bind set, so the views can be released.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.recyclerView_forward = null;
    target.parent_view = null;
  }
}
