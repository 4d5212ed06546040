/*
 * Binds the toolbar title and the Q&A list of a QaSearchResultActivity and clears both on unbind.
 * The list lives in the field recyclerView under the layout id recyclerView_qa; findRequiredView
 * throws if either id is not in the layout.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class QaSearchResultActivity$$ViewBinder<T extends QaSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.recyclerView_qa, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView_qa, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.toolbar_title = null;
    target.recyclerView = null;
  }
}
