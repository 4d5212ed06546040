/*
 * Binds the five view fields of PaintFIllinFragment by resource id in bind and sets them back to
 * null in unbind. Each lookup goes through findRequiredView, so a layout missing any of these ids
 * fails during bind, and the quoted field name is used in the error message.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;
import com.alvolio.music.common.views.MyScrollView;

public class PaintFIllinFragment$$ViewBinder<T extends PaintFIllinFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_parent, "field 'flParent'");
    target.flParent = finder.castView(view, R.id.fl_parent, "field 'flParent'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.ll_soft_height, "field 'll_soft_height'");
    target.ll_soft_height = finder.castView(view, R.id.ll_soft_height, "field 'll_soft_height'");
  }

  /**
   * Nulls exactly the fields bind assigned, so the fragment holds no view references after
   * unbinding. A field added to bind must also be cleared here.
   */
  @Override
  public void unbind(T target) {
    target.flParent = null;
    target.scrollView = null;
    target.recyclerView = null;
    target.tv_right = null;
    target.ll_soft_height = null;
  }
}
