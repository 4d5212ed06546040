/*
 * Connects a LigatureFragment to its layout and disconnects it again. bind looks up seven views by
 * resource id in the given source through the ButterKnife finder and casts each one into the
 * matching field of the target. unbind sets the same seven fields back to null. bind must run
 * before the fragment touches any of these fields, and unbind leaves them unusable afterwards.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.LigatureRelativeLayout;

public class LigatureFragment$$ViewBinder<T extends com.alvolio.music.modules.practice.widget.LigatureFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name is passed so the
    // failure names which field could not be bound; castView gets the same description for a wrong
    // view type.
    view = finder.findRequiredView(source, R.id.lll_ligature, "field 'lll_ligature'");
    target.lll_ligature = (LigatureRelativeLayout) finder.castView(view, R.id.lll_ligature, "field 'lll_ligature'");
    view = finder.findRequiredView(source, R.id.text_revokeline, "field 'text_revokeline'");
    target.text_revokeline = (TextView) finder.castView(view, R.id.text_revokeline, "field 'text_revokeline'");
    view = finder.findRequiredView(source, R.id.ll_revokeline, "field 'll_revokeline'");
    target.ll_revokeline = (LinearLayout) finder.castView(view, R.id.ll_revokeline, "field 'll_revokeline'");
    view = finder.findRequiredView(source, R.id.text_resetline, "field 'text_resetline'");
    target.text_resetline = (TextView) finder.castView(view, R.id.text_resetline, "field 'text_resetline'");
    view = finder.findRequiredView(source, R.id.ll_resetline, "field 'll_resetline'");
    target.ll_resetline = (LinearLayout) finder.castView(view, R.id.ll_resetline, "field 'll_resetline'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = (TextView) finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.ll_reset_revoke, "field 'll_reset_revoke'");
    target.ll_reset_revoke = (LinearLayout) finder.castView(view, R.id.ll_reset_revoke, "field 'll_reset_revoke'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the fragment's references to the views, so nothing of the old view
    // tree can be reached through it; the fields are not safe to read again until the next bind.
    target.lll_ligature = null;
    target.text_revokeline = null;
    target.ll_revokeline = null;
    target.text_resetline = null;
    target.ll_resetline = null;
    target.tv_right = null;
    target.ll_reset_revoke = null;
  }
}
