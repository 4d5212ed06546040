/*
 * Connects CallKeFuActivity's six TextView fields to the inflated layout and releases them. bind
 * finds each id in source through the ButterKnife Finder and casts it to TextView, failing with
 * the quoted field description if the view is missing or of another type; unbind sets all six
 * fields to null.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class CallKeFuActivity$$ViewBinder<T extends com.alvolio.music.modules.personal.widget.CallKeFuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first three views only show contact values; the tv_call_* views are the buttons wired up
    // in initEvent.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.<TextView>castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tv_qq'");
    target.tv_qq = finder.<TextView>castView(view, R.id.tv_qq, "field 'tv_qq'");
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tv_wechat'");
    target.tv_wechat = finder.<TextView>castView(view, R.id.tv_wechat, "field 'tv_wechat'");
    view = finder.findRequiredView(source, R.id.tv_call_phone, "field 'tv_call_phone'");
    target.tv_call_phone = finder.<TextView>castView(view, R.id.tv_call_phone, "field 'tv_call_phone'");
    view = finder.findRequiredView(source, R.id.tv_call_qq, "field 'tv_call_qq'");
    target.tv_call_qq = finder.<TextView>castView(view, R.id.tv_call_qq, "field 'tv_call_qq'");
    view = finder.findRequiredView(source, R.id.tv_call_wechat, "field 'tv_call_wechat'");
    target.tv_call_wechat = finder.<TextView>castView(view, R.id.tv_call_wechat, "field 'tv_call_wechat'");
  }

  @Override
  public void unbind(T target) {
    target.tv_phone = null;
    target.tv_qq = null;
    target.tv_wechat = null;
    target.tv_call_phone = null;
    target.tv_call_qq = null;
    target.tv_call_wechat = null;
  }
}
