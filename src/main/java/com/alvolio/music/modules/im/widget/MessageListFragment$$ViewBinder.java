package com.alvolio.music.modules.im.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

/**
 * Binds the required recycler view and fails if the layout lacks it. unbind drops the reference so
 * the fragment does not keep the destroyed view.
 */
public class MessageListFragment$$ViewBinder<T extends MessageListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_message, "field 'recyclerView_message'");
    target.recyclerView_message = finder.castView(view, R.id.recyclerView_message, "field 'recyclerView_message'");
  }

  @Override public void unbind(T target) {
    target.recyclerView_message = null;
  }
}
