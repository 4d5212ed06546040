/*
 * Connects a HomeRevisionFragment's view fields and click handling to views found in a layout
 * source, through ButterKnife's Finder. bind looks up each view by resource ID, casts it to the
 * field's declared type and stores it on the target. It then gives nine more views debounced click
 * listeners that all forward to the one target.click method. unbind sets every field that bind
 * filled back to null and leaves the listeners on the views. bind must run only once the source's
 * views exist, and unbind pairs with it when those views are discarded.
 */
package com.alvolio.music.modules.main.widget;

import android.view.View;

import com.alvolio.music.R;

/**
 * The bound type T may be HomeRevisionFragment or any subclass, so a subclass with the same fields
 * and click method can be bound by this class.
 */
public class HomeRevisionFragment$$ViewBinder<T extends com.alvolio.music.modules.main.widget.HomeRevisionFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The finder hides what kind of object source is, so the same lookup code serves whatever
   * container the fragment's views were inflated into.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it is stored in
    // a field or given a listener.
    View view;
    // findRequiredView fails rather than returning null when the ID is absent, and puts the quoted
    // description in its error message, so a layout missing any of these views makes bind throw.
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    // castView's generic return takes its type from the field being assigned, so a view whose
    // class does not match the field's declared type fails here rather than later.
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.rl_sign_pop, "field 'rl_sign_pop'");
    target.rl_sign_pop = finder.castView(view, R.id.rl_sign_pop, "field 'rl_sign_pop'");
    view = finder.findRequiredView(source, R.id.tv_homework_count, "field 'tv_homework_count'");
    target.tv_homework_count = finder.castView(view, R.id.tv_homework_count, "field 'tv_homework_count'");
    view = finder.findRequiredView(source, R.id.tv_ebook_count, "field 'tv_ebook_count'");
    target.tv_ebook_count = finder.castView(view, R.id.tv_ebook_count, "field 'tv_ebook_count'");
    view = finder.findRequiredView(source, R.id.tv_zone_count, "field 'tv_zone_count'");
    target.tv_zone_count = finder.castView(view, R.id.tv_zone_count, "field 'tv_zone_count'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipe_layout'");
    target.swipe_layout = finder.castView(view, R.id.swipe_layout, "field 'swipe_layout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_net_hint, "field 'tv_net_hint'");
    target.tv_net_hint = finder.castView(view, R.id.tv_net_hint, "field 'tv_net_hint'");
    // The resource ID and the field name differ here (banner_ad goes into adBanner), so the
    // description names the field to keep an error message pointing at the Java side.
    view = finder.findRequiredView(source, R.id.banner_ad, "field 'adBanner'");
    target.adBanner = finder.castView(view, R.id.banner_ad, "field 'adBanner'");
    view = finder.findRequiredView(source, R.id.ll_power, "field 'll_power'");
    target.ll_power = finder.castView(view, R.id.ll_power, "field 'll_power'");
    view = finder.findRequiredView(source, R.id.text_power, "field 'text_power'");
    target.text_power = finder.castView(view, R.id.text_power, "field 'text_power'");
    view = finder.findRequiredView(source, R.id.ll_gold, "field 'll_gold'");
    target.ll_gold = finder.castView(view, R.id.ll_gold, "field 'll_gold'");
    view = finder.findRequiredView(source, R.id.text_gold, "field 'text_gold'");
    target.text_gold = finder.castView(view, R.id.text_gold, "field 'text_gold'");
    view = finder.findRequiredView(source, R.id.ll_task, "field 'll_task'");
    target.ll_task = finder.castView(view, R.id.ll_task, "field 'll_task'");
    view = finder.findRequiredView(source, R.id.text_task, "field 'text_task'");
    target.text_task = finder.castView(view, R.id.text_task, "field 'text_task'");
    view = finder.findRequiredView(source, R.id.rl_home_pk, "field 'rl_home_pk'");
    target.rl_home_pk = finder.castView(view, R.id.rl_home_pk, "field 'rl_home_pk'");
    view = finder.findRequiredView(source, R.id.iv_home_pk_roate, "field 'iv_home_pk_roate'");
    target.iv_home_pk_roate = finder.castView(view, R.id.iv_home_pk_roate, "field 'iv_home_pk_roate'");
    view = finder.findRequiredView(source, R.id.ll_home_record, "field 'll_home_record'");
    target.ll_home_record = finder.castView(view, R.id.ll_home_record, "field 'll_home_record'");
    view = finder.findRequiredView(source, R.id.iv_activity_cant, "field 'iv_activity_cant'");
    target.iv_activity_cant = finder.castView(view, R.id.iv_activity_cant, "field 'iv_activity_cant'");
    view = finder.findRequiredView(source, R.id.iv_dangan_cant, "field 'iv_dangan_cant'");
    target.iv_dangan_cant = finder.castView(view, R.id.iv_dangan_cant, "field 'iv_dangan_cant'");
    view = finder.findRequiredView(source, R.id.rel_have_version_tip, "field 'rel_have_version_tip'");
    target.rel_have_version_tip = finder.castView(view, R.id.rel_have_version_tip, "field 'rel_have_version_tip'");
    view = finder.findRequiredView(source, R.id.tv_popup_content, "field 'tv_popup_content'");
    target.tv_popup_content = finder.castView(view, R.id.tv_popup_content, "field 'tv_popup_content'");
    view = finder.findRequiredView(source, R.id.iv_colse_home_tip, "field 'iv_colse_home_tip'");
    target.iv_colse_home_tip = finder.castView(view, R.id.iv_colse_home_tip, "field 'iv_colse_home_tip'");
    // These views are not kept in fields, which is why the description names the method and why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_home_library, "method 'click'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // reset has run, so a rapid double tap starts only one action.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // The clicked view is passed on, so click must tell the nine sources apart by the view
        // itself, for example by its ID.
        target.click(p0);
      }
    });
    // Each of the following blocks repeats the same lookup and listener pattern for another view
    // ID, and all of them call the same click method.
    view = finder.findRequiredView(source, R.id.iv_home_practice, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_grow_up, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_exam, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_chuangguan, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_review, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_del_error, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_e_book, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shangxi, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * unbind clears the fields in the same order bind set them, so after it runs the target holds no
   * references to the bound views.
   */
  @Override public void unbind(T target) {
    target.photo = null;
    target.tv_username = null;
    target.rl_sign_pop = null;
    target.tv_homework_count = null;
    target.tv_ebook_count = null;
    target.tv_zone_count = null;
    target.swipe_layout = null;
    target.scrollView = null;
    target.tv_net_hint = null;
    target.adBanner = null;
    target.ll_power = null;
    target.text_power = null;
    target.ll_gold = null;
    target.text_gold = null;
    target.ll_task = null;
    target.text_task = null;
    target.rl_home_pk = null;
    target.iv_home_pk_roate = null;
    target.ll_home_record = null;
    target.iv_activity_cant = null;
    target.iv_dangan_cant = null;
    target.rel_have_version_tip = null;
    target.tv_popup_content = null;
    // The listeners set in bind are not listed here, because they live on the views and are not
    // fields of the target.
    target.iv_colse_home_tip = null;
  }
}
