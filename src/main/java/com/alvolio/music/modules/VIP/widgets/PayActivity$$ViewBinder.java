/*
 * Binds PayActivity's two payment-method checkboxes and its package and price labels by id. It
 * wires the pay button to PayActivity.click through a debouncing listener, so taps in quick
 * succession are collapsed. Every lookup uses findRequiredView, so a layout lacking any of these
 * ids fails at bind time. unbind clears the four fields but leaves the click listener on the
 * button.
 */
package com.alvolio.music.modules.VIP.widgets;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cb_wechat'");
    target.cb_wechat = finder.castView(view, R.id.cb_wechat, "field 'cb_wechat'");
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cb_alipay'");
    target.cb_alipay = finder.castView(view, R.id.cb_alipay, "field 'cb_alipay'");
    view = finder.findRequiredView(source, R.id.tv_package, "field 'tv_package'");
    target.tv_package = finder.castView(view, R.id.tv_package, "field 'tv_package'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    // The pay button has no field; its view is used only to attach the listener, and the
    // description names the method for error messages.
    view = finder.findRequiredView(source, R.id.tv_pay, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cb_wechat = null;
    target.cb_alipay = null;
    target.tv_package = null;
    target.tv_price = null;
  }
}
