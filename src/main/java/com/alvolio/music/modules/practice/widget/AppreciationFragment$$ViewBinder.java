/*
 * Looks up the view with id R.id.webview in the bound source and stores it in the fragment's
 * webview field, then clears that field again on unbind.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class AppreciationFragment$$ViewBinder<T extends AppreciationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent; the string names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override
  public void unbind(T target) {
    target.webview = null;
  }
}
