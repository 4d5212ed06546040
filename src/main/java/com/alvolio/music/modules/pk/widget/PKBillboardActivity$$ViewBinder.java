/*
 * Binds each view field of the billboard activity to its layout id in the given source, and clears
 * them all again on unbind. Every lookup is required, so a layout missing any of these twelve ids
 * fails binding at the first absent one instead of leaving a null field.
 */
package com.alvolio.music.modules.pk.widget;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.WrapContentHeightViewPager;

public class PKBillboardActivity$$ViewBinder<T extends PKBillboardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the field's declared type, here the tab strip; the
    // description string names the field in any error message.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    // The view is cast to the app's WrapContentHeightViewPager, so the layout must use that class
    // at R.id.viewPager.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.complete_num_tv, "field 'complete_num_tv'");
    target.complete_num_tv = finder.castView(view, R.id.complete_num_tv, "field 'complete_num_tv'");
    view = finder.findRequiredView(source, R.id.again_text, "field 'again_text'");
    target.again_text = finder.castView(view, R.id.again_text, "field 'again_text'");
    view = finder.findRequiredView(source, R.id.max_num_tv, "field 'max_num_tv'");
    target.max_num_tv = finder.castView(view, R.id.max_num_tv, "field 'max_num_tv'");
    view = finder.findRequiredView(source, R.id.used_time_tv, "field 'used_time_tv'");
    target.used_time_tv = finder.castView(view, R.id.used_time_tv, "field 'used_time_tv'");
    view = finder.findRequiredView(source, R.id.pk_text, "field 'pk_text'");
    target.pk_text = finder.castView(view, R.id.pk_text, "field 'pk_text'");
    // line_view is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.line_view, "field 'line_view'");
    target.line_view = view;
    view = finder.findRequiredView(source, R.id.option_LL, "field 'option_LL'");
    target.option_LL = finder.castView(view, R.id.option_LL, "field 'option_LL'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share'");
    target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
    view = finder.findRequiredView(source, R.id.tv_try_other_test, "field 'tv_try_other_test'");
    target.tv_try_other_test = finder.castView(view, R.id.tv_try_other_test, "field 'tv_try_other_test'");
    view = finder.findRequiredView(source, R.id.rl_other, "field 'rl_other'");
    target.rl_other = finder.castView(view, R.id.rl_other, "field 'rl_other'");
  }

  /**
   * Nulls every field set in bind so the target stops referring to the views once unbound.
   */
  @Override public void unbind(T target) {
    target.tabs = null;
    target.viewPager = null;
    target.complete_num_tv = null;
    target.again_text = null;
    target.max_num_tv = null;
    target.used_time_tv = null;
    target.pk_text = null;
    target.line_view = null;
    target.option_LL = null;
    target.tv_share = null;
    target.tv_try_other_test = null;
    target.rl_other = null;
  }
}
